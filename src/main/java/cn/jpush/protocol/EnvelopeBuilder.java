/*
 * Collects the 26 message-valued parts of an Envelope and turns them into an Envelope instance.
 * Values arrive three ways: the null-checked setters, mergeFrom(Envelope), which combines another
 * envelope part by part, and parseStream, which is reached through the overridden a and b methods
 * and reads tagged fields from a stream. Every path records presence in the single int bitField,
 * one bit per part in declaration order. buildPartial copies that mask and all 26 references into
 * a new Envelope, and build adds an isInitialized check. copy, clone, c and d each hand back a
 * fresh builder seeded from a buildPartial snapshot.
 */
package cn.jpush.protocol;

/**
 * Extends com.google.protobuf.jpush.i and overrides its c, a, b, d and clone. The builder is
 * mutable, each mutator returns this so calls can be chained, and nothing here synchronises access
 * to the fields or the mask.
 */
public final class EnvelopeBuilder extends com.google.protobuf.jpush.i
{

      /**
       * Every part field starts as its type's default instance rather than null. That lets
       * buildPartial copy references without null checks, and lets mergeFrom tell an untouched
       * part from a real value by comparing identity with the default.
       */
      private MetaInfo meta = MetaInfo.getDefaultInstance();

      private Header header = Header.getDefaultInstance();

      private Body body = Body.getDefaultInstance();

      private Footer footer = Footer.getDefaultInstance();

      private ExtraInfo extra = ExtraInfo.getDefaultInstance();

      private Trailer trailer = Trailer.getDefaultInstance();

      private Payload payload = Payload.getDefaultInstance();

      private Signature signature = Signature.getDefaultInstance();

      private Options options = Options.getDefaultInstance();

      private Label label = Label.getDefaultInstance();

      private Digest digest = Digest.getDefaultInstance();

      private Token token = Token.getDefaultInstance();

      private Cursor cursor = Cursor.getDefaultInstance();

      private Session session = Session.getDefaultInstance();

      private Channel channel = Channel.getDefaultInstance();

      private Context context = Context.getDefaultInstance();

      private Ticket ticket = Ticket.getDefaultInstance();

      private Route route = Route.getDefaultInstance();

      private Profile profile = Profile.getDefaultInstance();

      private Vector vector = Vector.getDefaultInstance();

      private Weight weight = Weight.getDefaultInstance();

      private Tally tally = Tally.getDefaultInstance();

      private Shard shard = Shard.getDefaultInstance();

      private Bucket bucket = Bucket.getDefaultInstance();

      private Stamp stamp = Stamp.getDefaultInstance();

      private Mark mark = Mark.getDefaultInstance();

      /**
       * Presence mask. Bit 0 (value 1) is meta, bit 1 is header, and so on in declaration order up
       * to bit 25 (33554432, 0x02000000) for mark; bits 26 to 31 are never set. Every assignment
       * to a part field also sets its bit, so a clear bit always means that part still holds its
       * default instance.
       */
      private int          bitField;


      /**
       * Package-private, so instances are created inside cn.jpush.protocol, as copy does below. It
       * only runs the superclass constructor, leaving every part at its default instance and every
       * bit clear.
       */
      EnvelopeBuilder(
                  )
      {
          super();
      }


      // Reads fields until the end tag or a field that cannot be skipped.
      private EnvelopeBuilder parseStream(
          final com.google.protobuf.jpush.d input,
          final com.google.protobuf.jpush.g extensions
          )
      {

          // Each pass handles one tag. The loop ends only through a return, either on tag 0 or
          // when input.b rejects an unrecognised tag, or through an exception raised by the input.
          while (true)
          {
              // The value from input.a() is switched on as a protobuf tag, the field number
              // shifted left by 3 plus the wire type. Every case below uses wire type 2, the
              // length-delimited encoding used for embedded messages.
              final int tag = input.a();
              switch (tag)
              {
              // Tag 0 never encodes a valid field, so it is taken as the end of input and the
              // builder returns with whatever it has parsed so far.
              case 0:
              {
                  return this;
              }
              // Tag 10 = (1 << 3) | 2, so field 1; its presence bit is value 1 (bit 0).
              case 10: // Meta
              {
                  // A fresh nested builder is made for each occurrence of the tag, so state from
                  // an earlier occurrence reaches it only through the merge step below.
                  final MetaInfoBuilder   subfieldBuilder;
                  subfieldBuilder = MetaInfo.newBuilder();
                  final boolean hasExistingValue;
                  // Only the presence bit is tested here. mergeFrom further down also requires the
                  // stored value to differ from the default instance before it merges.
                  if ((bitField & 1) == 1)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  // Seeding the nested builder with the current value makes a repeated occurrence
                  // of tag 10 merge into the earlier one, as protobuf requires for embedded
                  // messages, instead of replacing it.
                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(meta);
                  }

                  // The nested builder and the extensions argument go to input.a. The value is
                  // stored only after that call returns, so if it throws, meta and bit 1 keep
                  // their earlier state.
                  input.a(subfieldBuilder, extensions);
                  // buildPartial rather than build, so a nested value is stored even if it is not
                  // fully initialized; the only initialization check in this file is the
                  // isInitialized test in build(). setMeta also rejects null and sets bit 1.
                  setMeta(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 18 = (2 << 3) | 2, field 2; presence bit value 2. The steps repeat the Meta
              // case with header in place of meta.
              case 18: // Header
              {
                  final HeaderBuilder   subfieldBuilder;
                  subfieldBuilder = Header.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 2) == 2)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(header);
                  }

                  input.a(subfieldBuilder, extensions);
                  setHeader(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 26 is field 3; presence bit value 4.
              case 26: // Body
              {
                  final BodyBuilder   subfieldBuilder;
                  subfieldBuilder = Body.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 4) == 4)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(body);
                  }

                  input.a(subfieldBuilder, extensions);
                  setBody(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 34 is field 4; presence bit value 8.
              case 34: // Footer
              {
                  final FooterBuilder   subfieldBuilder;
                  subfieldBuilder = Footer.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 8) == 8)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(footer);
                  }

                  input.a(subfieldBuilder, extensions);
                  setFooter(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 42 is field 5, stored as ExtraInfo; presence bit value 16.
              case 42: // Extra
              {
                  final ExtraInfoBuilder   subfieldBuilder;
                  subfieldBuilder = ExtraInfo.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 16) == 16)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(extra);
                  }

                  input.a(subfieldBuilder, extensions);
                  setExtra(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 50 is field 6; presence bit value 32.
              case 50: // Trailer
              {
                  final TrailerBuilder   subfieldBuilder;
                  subfieldBuilder = Trailer.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 32) == 32)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(trailer);
                  }

                  input.a(subfieldBuilder, extensions);
                  setTrailer(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 58 is field 7; presence bit value 64.
              case 58: // Payload
              {
                  final PayloadBuilder   subfieldBuilder;
                  subfieldBuilder = Payload.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 64) == 64)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(payload);
                  }

                  input.a(subfieldBuilder, extensions);
                  setPayload(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 66 is field 8; presence bit value 128.
              case 66: // Signature
              {
                  final SignatureBuilder   subfieldBuilder;
                  subfieldBuilder = Signature.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 128) == 128)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(signature);
                  }

                  input.a(subfieldBuilder, extensions);
                  setSignature(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 74 is field 9; presence bit value 256.
              case 74: // Options
              {
                  final OptionsBuilder   subfieldBuilder;
                  subfieldBuilder = Options.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 256) == 256)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(options);
                  }

                  input.a(subfieldBuilder, extensions);
                  setOptions(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 82 is field 10; presence bit value 512.
              case 82: // Label
              {
                  final LabelBuilder   subfieldBuilder;
                  subfieldBuilder = Label.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 512) == 512)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(label);
                  }

                  input.a(subfieldBuilder, extensions);
                  setLabel(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 90 is field 11; presence bit value 1024.
              case 90: // Digest
              {
                  final DigestBuilder   subfieldBuilder;
                  subfieldBuilder = Digest.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 1024) == 1024)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(digest);
                  }

                  input.a(subfieldBuilder, extensions);
                  setDigest(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 98 is field 12; presence bit value 2048.
              case 98: // Token
              {
                  final TokenBuilder   subfieldBuilder;
                  subfieldBuilder = Token.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 2048) == 2048)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(token);
                  }

                  input.a(subfieldBuilder, extensions);
                  setToken(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 106 is field 13; presence bit value 4096.
              case 106: // Cursor
              {
                  final CursorBuilder   subfieldBuilder;
                  subfieldBuilder = Cursor.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 4096) == 4096)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(cursor);
                  }

                  input.a(subfieldBuilder, extensions);
                  setCursor(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 114 is field 14; presence bit value 8192.
              case 114: // Session
              {
                  final SessionBuilder   subfieldBuilder;
                  subfieldBuilder = Session.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 8192) == 8192)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(session);
                  }

                  input.a(subfieldBuilder, extensions);
                  setSession(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 122 is field 15, the last tag that fits in a single varint byte (values below
              // 128); presence bit value 16384.
              case 122: // Channel
              {
                  final ChannelBuilder   subfieldBuilder;
                  subfieldBuilder = Channel.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 16384) == 16384)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(channel);
                  }

                  input.a(subfieldBuilder, extensions);
                  setChannel(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 130 = (16 << 3) | 2 is field 16 and takes two varint bytes on the wire. Its
              // presence bit is 32768 (bit 15); up to here each field n uses bit n - 1.
              case 130: // Context
              {
                  final ContextBuilder   subfieldBuilder;
                  subfieldBuilder = Context.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 32768) == 32768)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(context);
                  }

                  input.a(subfieldBuilder, extensions);
                  setContext(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 146 = (18 << 3) | 2, field 18. Field 17 (tag 138) has no case and falls to
              // default. The presence bit is still the next in declaration order, 65536 (bit 16),
              // so from here bit index and field number no longer follow one rule.
              case 146: // Ticket
              {
                  final TicketBuilder   subfieldBuilder;
                  subfieldBuilder = Ticket.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 65536) == 65536)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(ticket);
                  }

                  input.a(subfieldBuilder, extensions);
                  setTicket(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 154 is field 19; presence bit value 131072 (bit 17).
              case 154: // Route
              {
                  final RouteBuilder   subfieldBuilder;
                  subfieldBuilder = Route.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 131072) == 131072)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(route);
                  }

                  input.a(subfieldBuilder, extensions);
                  setRoute(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 162 is field 20; presence bit value 262144 (bit 18).
              case 162: // Profile
              {
                  final ProfileBuilder   subfieldBuilder;
                  subfieldBuilder = Profile.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 262144) == 262144)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(profile);
                  }

                  input.a(subfieldBuilder, extensions);
                  setProfile(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 186 = (23 << 3) | 2, field 23, after a gap at fields 21 and 22; presence bit
              // value 524288 (bit 19).
              case 186: // Vector
              {
                  final VectorBuilder   subfieldBuilder;
                  subfieldBuilder = Vector.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 524288) == 524288)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(vector);
                  }

                  input.a(subfieldBuilder, extensions);
                  setVector(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 250 = (31 << 3) | 2, field 31, after a gap at fields 24 to 30; presence bit
              // value 1048576 (bit 20).
              case 250: // Weight
              {
                  final WeightBuilder   subfieldBuilder;
                  subfieldBuilder = Weight.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 1048576) == 1048576)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(weight);
                  }

                  input.a(subfieldBuilder, extensions);
                  setWeight(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 258 is field 32; presence bit value 2097152 (bit 21).
              case 258: // Tally
              {
                  final TallyBuilder   subfieldBuilder;
                  subfieldBuilder = Tally.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 2097152) == 2097152)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(tally);
                  }

                  input.a(subfieldBuilder, extensions);
                  setTally(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 266 is field 33; presence bit value 4194304 (bit 22).
              case 266: // Shard
              {
                  final ShardBuilder   subfieldBuilder;
                  subfieldBuilder = Shard.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 4194304) == 4194304)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(shard);
                  }

                  input.a(subfieldBuilder, extensions);
                  setShard(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 274 is field 34; presence bit value 8388608 (bit 23).
              case 274: // Bucket
              {
                  final BucketBuilder   subfieldBuilder;
                  subfieldBuilder = Bucket.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 8388608) == 8388608)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(bucket);
                  }

                  input.a(subfieldBuilder, extensions);
                  setBucket(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 282 is field 35; presence bit value 16777216 (bit 24).
              case 282: // Stamp
              {
                  final StampBuilder   subfieldBuilder;
                  subfieldBuilder = Stamp.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 16777216) == 16777216)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(stamp);
                  }

                  input.a(subfieldBuilder, extensions);
                  setStamp(subfieldBuilder.buildPartial());

                  break;

              }
              // Tag 290 = (36 << 3) | 2, field 36, the highest field handled. Its presence bit
              // 33554432 (bit 25) is the top bit this builder uses.
              case 290: // Mark
              {
                  final MarkBuilder   subfieldBuilder;
                  subfieldBuilder = Mark.newBuilder();
                  final boolean hasExistingValue;
                  if ((bitField & 33554432) == 33554432)
                  {
                      hasExistingValue = true;
                  }
                  else
                  {
                      hasExistingValue = false;
                  }

                  if (hasExistingValue)
                  {
                      subfieldBuilder.mergeFrom(mark);
                  }

                  input.a(subfieldBuilder, extensions);
                  setMark(subfieldBuilder.buildPartial());

                  break;

              }
              // Any other tag lands here, including a listed field number sent with a wire type
              // other than 2; for example tag 8 is field 1 as a varint. Nothing is stored and no
              // bit changes. When input.b(tag) returns true, the switch simply ends and the loop
              // reads the next tag.
              default:
              {
                  // A false result from input.b ends parsing with the parts read so far kept, the
                  // same outcome as tag 0.
                  if (!input.b(tag))
                  {
                      return this;
                  }
              }
              }
          }

      }


      /**
       * Snapshots the current state with buildPartial and merges it into a new, empty builder.
       * Later setters on either builder change only that builder's own fields and mask. Because
       * the new builder starts with bitField 0, its mergeFrom takes each incoming part as it is
       * rather than merging it with an earlier value.
       */
      private EnvelopeBuilder copy(
                  )
      {

          final EnvelopeBuilder
          selfCopy
          = new EnvelopeBuilder( );
          // The snapshot is a newly allocated Envelope, so it is never identical to
          // Envelope.getDefaultInstance(), and mergeFrom always runs its per-part checks on it.
          selfCopy.mergeFrom(buildPartial( ));

          return selfCopy;
      }


      /**
       * Returns the object buildPartial produces, but throws com.google.protobuf.jpush.m when
       * isInitialized() on it is false. The builder's fields and mask are left unchanged either
       * way, so a caller can set the missing parts and call build again.
       */
      public final Envelope build(

                  )
      {
          final Envelope result = buildPartial( );
          if (!result.isInitialized( ))
          {
              throw new com.google.protobuf.jpush.m( );
          }
          return result;
      }


      /**
       * Folds another Envelope into this builder. For each part that other reports through its
       * hasX method, a value already set here is merged with the incoming one; otherwise the
       * incoming one is stored as is. Parts that other lacks are left untouched, so merging never
       * clears anything here. Returns this.
       */
      public final EnvelopeBuilder mergeFrom(
          final Envelope other
          )
      {
          // This is an identity check only. The shared default instance has nothing to merge, so
          // it returns at once, while a distinct but empty Envelope still goes through every check
          // below.
          if (other == Envelope.getDefaultInstance( ))
          {
              return this;
          }
          else
          {
             if (other.hasMeta( ))
             {
                final MetaInfo
                subfieldValue
                = other.getMeta( );

                final boolean hasExistingValue;
                // Merging needs both conditions: bit 1 set and meta not the shared default
                // instance. Example: after setMeta(MetaInfo.getDefaultInstance()) the bit is set
                // but the value is the default, so the incoming meta simply replaces it.
                if ((bitField & 1) == 1
                    && meta != MetaInfo.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    // A MetaInfo builder is seeded with the current value, subfieldValue is merged
                    // over it, and the buildPartial result becomes the new meta reference.
                    meta= MetaInfo.newBuilder(meta).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    // There is no earlier value to keep, so the incoming reference is stored
                    // directly.
                    meta= subfieldValue;
                }
                // The bit is set in both branches, so any part that other reports as present is
                // marked present here afterwards.
                bitField = (bitField | 1);
             }
             // Header goes through the same merge-or-replace steps, guarded by bit value 2.
             if (other.hasHeader( ))
             {
                final Header
                subfieldValue
                = other.getHeader( );

                final boolean hasExistingValue;
                if ((bitField & 2) == 2
                    && header != Header.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    header= Header.newBuilder(header).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    header= subfieldValue;
                }
                bitField = (bitField | 2);
             }
             if (other.hasBody( ))
             {
                final Body
                subfieldValue
                = other.getBody( );

                final boolean hasExistingValue;
                if ((bitField & 4) == 4
                    && body != Body.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    body= Body.newBuilder(body).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    body= subfieldValue;
                }
                bitField = (bitField | 4);
             }
             if (other.hasFooter( ))
             {
                final Footer
                subfieldValue
                = other.getFooter( );

                final boolean hasExistingValue;
                if ((bitField & 8) == 8
                    && footer != Footer.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    footer= Footer.newBuilder(footer).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    footer= subfieldValue;
                }
                bitField = (bitField | 8);
             }
             if (other.hasExtra( ))
             {
                final ExtraInfo
                subfieldValue
                = other.getExtra( );

                final boolean hasExistingValue;
                if ((bitField & 16) == 16
                    && extra != ExtraInfo.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    extra= ExtraInfo.newBuilder(extra).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    extra= subfieldValue;
                }
                bitField = (bitField | 16);
             }
             if (other.hasTrailer( ))
             {
                final Trailer
                subfieldValue
                = other.getTrailer( );

                final boolean hasExistingValue;
                if ((bitField & 32) == 32
                    && trailer != Trailer.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    trailer= Trailer.newBuilder(trailer).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    trailer= subfieldValue;
                }
                bitField = (bitField | 32);
             }
             // Payload uses bit value 64 (bit 6), the same mask that buildPartial tests as
             // 0x00000040.
             if (other.hasPayload( ))
             {
                final Payload
                subfieldValue
                = other.getPayload( );

                final boolean hasExistingValue;
                if ((bitField & 64) == 64
                    && payload != Payload.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    payload= Payload.newBuilder(payload).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    payload= subfieldValue;
                }
                bitField = (bitField | 64);
             }
             if (other.hasSignature( ))
             {
                final Signature
                subfieldValue
                = other.getSignature( );

                final boolean hasExistingValue;
                if ((bitField & 128) == 128
                    && signature != Signature.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    signature= Signature.newBuilder(signature).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    signature= subfieldValue;
                }
                bitField = (bitField | 128);
             }
             if (other.hasOptions( ))
             {
                final Options
                subfieldValue
                = other.getOptions( );

                final boolean hasExistingValue;
                if ((bitField & 256) == 256
                    && options != Options.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    options= Options.newBuilder(options).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    options= subfieldValue;
                }
                bitField = (bitField | 256);
             }
             if (other.hasLabel( ))
             {
                final Label
                subfieldValue
                = other.getLabel( );

                final boolean hasExistingValue;
                if ((bitField & 512) == 512
                    && label != Label.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    label= Label.newBuilder(label).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    label= subfieldValue;
                }
                bitField = (bitField | 512);
             }
             if (other.hasDigest( ))
             {
                final Digest
                subfieldValue
                = other.getDigest( );

                final boolean hasExistingValue;
                if ((bitField & 1024) == 1024
                    && digest != Digest.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    digest= Digest.newBuilder(digest).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    digest= subfieldValue;
                }
                bitField = (bitField | 1024);
             }
             if (other.hasToken( ))
             {
                final Token
                subfieldValue
                = other.getToken( );

                final boolean hasExistingValue;
                if ((bitField & 2048) == 2048
                    && token != Token.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    token= Token.newBuilder(token).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    token= subfieldValue;
                }
                bitField = (bitField | 2048);
             }
             if (other.hasCursor( ))
             {
                final Cursor
                subfieldValue
                = other.getCursor( );

                final boolean hasExistingValue;
                if ((bitField & 4096) == 4096
                    && cursor != Cursor.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    cursor= Cursor.newBuilder(cursor).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    cursor= subfieldValue;
                }
                bitField = (bitField | 4096);
             }
             if (other.hasSession( ))
             {
                final Session
                subfieldValue
                = other.getSession( );

                final boolean hasExistingValue;
                if ((bitField & 8192) == 8192
                    && session != Session.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    session= Session.newBuilder(session).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    session= subfieldValue;
                }
                bitField = (bitField | 8192);
             }
             if (other.hasChannel( ))
             {
                final Channel
                subfieldValue
                = other.getChannel( );

                final boolean hasExistingValue;
                if ((bitField & 16384) == 16384
                    && channel != Channel.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    channel= Channel.newBuilder(channel).mergeFrom(subfieldValue).buildPartial( );
                }
                else
                {
                    channel= subfieldValue;
                }
                bitField = (bitField | 16384);
             }
             // Context uses bit value 32768 (0x00008000, bit 15), although it is parsed from field
             // 16.
             if (other.hasContext( ))
             {
                final Context
                subfieldValue
                = other.getContext( );

                final boolean hasExistingValue;
                if ((bitField & 32768) == 32768
                    && context != Context.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    context= Context.newBuilder(context).mergeFrom(subfieldValue).buildPartial( );
                }
                else
                {
                    context= subfieldValue;
                }
                bitField = (bitField | 32768);
             }
             // Ticket uses bit value 65536 (bit 16) even though it is parsed from field 18; the
             // masks here follow declaration order, not field numbers.
             if (other.hasTicket( ))
             {
                final Ticket
                subfieldValue
                = other.getTicket( );

                final boolean hasExistingValue;
                if ((bitField & 65536) == 65536
                    && ticket != Ticket.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    ticket= Ticket.newBuilder(ticket).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    ticket= subfieldValue;
                }
                bitField = (bitField | 65536);
             }
             if (other.hasRoute( ))
             {
                final Route
                subfieldValue
                = other.getRoute( );

                final boolean hasExistingValue;
                if ((bitField & 131072) == 131072
                    && route != Route.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    route= Route.newBuilder(route).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    route= subfieldValue;
                }
                bitField = (bitField | 131072);
             }
             if (other.hasProfile( ))
             {
                final Profile
                subfieldValue
                = other.getProfile( );

                final boolean hasExistingValue;
                if ((bitField & 262144) == 262144
                    && profile != Profile.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    profile= Profile.newBuilder(profile).mergeFrom(subfieldValue).buildPartial( );
                }
                else
                {
                    profile= subfieldValue;
                }
                bitField = (bitField | 262144);
             }
             if (other.hasVector( ))
             {
                final Vector
                subfieldValue
                = other.getVector( );

                final boolean hasExistingValue;
                if ((bitField & 524288) == 524288
                    && vector != Vector.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    vector= Vector.newBuilder(vector).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    vector= subfieldValue;
                }
                bitField = (bitField | 524288);
             }
             if (other.hasWeight( ))
             {
                final Weight
                subfieldValue
                = other.getWeight( );

                final boolean hasExistingValue;
                if ((bitField & 1048576) == 1048576
                    && weight != Weight.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    weight= Weight.newBuilder(weight).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    weight= subfieldValue;
                }
                bitField = (bitField | 1048576);
             }
             if (other.hasTally( ))
             {
                final Tally
                subfieldValue
                = other.getTally( );

                final boolean hasExistingValue;
                if ((bitField & 2097152) == 2097152
                    && tally != Tally.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    tally= Tally.newBuilder(tally).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    tally= subfieldValue;
                }
                bitField = (bitField | 2097152);
             }
             if (other.hasShard( ))
             {
                final Shard
                subfieldValue
                = other.getShard( );

                final boolean hasExistingValue;
                if ((bitField & 4194304) == 4194304
                    && shard != Shard.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    shard= Shard.newBuilder(shard).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    shard= subfieldValue;
                }
                bitField = (bitField | 4194304);
             }
             if (other.hasBucket( ))
             {
                final Bucket
                subfieldValue
                = other.getBucket( );

                final boolean hasExistingValue;
                if ((bitField & 8388608) == 8388608
                    && bucket != Bucket.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    bucket= Bucket.newBuilder(bucket).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    bucket= subfieldValue;
                }
                bitField = (bitField | 8388608);
             }
             if (other.hasStamp( ))
             {
                final Stamp
                subfieldValue
                = other.getStamp( );

                final boolean hasExistingValue;
                if ((bitField & 16777216) == 16777216
                    && stamp != Stamp.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    stamp= Stamp.newBuilder(stamp).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    stamp= subfieldValue;
                }
                bitField = (bitField | 16777216);
             }
             // Mark is the last part, with bit value 33554432 (0x02000000, bit 25).
             if (other.hasMark( ))
             {
                final Mark
                subfieldValue
                = other.getMark( );

                final boolean hasExistingValue;
                if ((bitField & 33554432) == 33554432
                    && mark != Mark.getDefaultInstance( ))
                {
                    hasExistingValue = true;
                }
                else
                {
                    hasExistingValue = false;
                }

                if (hasExistingValue)
                {
                    mark= Mark.newBuilder(mark).mergeFrom(subfieldValue).buildPartial();
                }
                else
                {
                    mark= subfieldValue;
                }
                bitField = (bitField | 33554432);
             }
              // Reached after all 26 checks. Each check touches only its own field and bit, so the
              // order of the checks does not change the result.
              return this;
          }
      }



      /**
       * Stores the reference and sets bit 25 (33554432 = 1 << 25 = 0x02000000), the same mask
       * buildPartial tests last. Unlike parseStream and mergeFrom, it replaces any earlier value
       * rather than merging with it, and it leaves every other bit alone.
       */
      public final EnvelopeBuilder setMark(
          final Mark arg0
          )
      {
          // Null is refused before any state changes, so a part field can never hold null and
          // buildPartial never copies one into the Envelope.
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          mark= arg0;
          bitField = (bitField | 33554432);
          return this;
      }


      /**
       * Replaces stamp and sets bit 24 (16777216 = 0x01000000). A null argument throws
       * NullPointerException with nothing changed.
       */
      public final EnvelopeBuilder setStamp(
          final Stamp arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          stamp= arg0;
          bitField = (bitField | 16777216);
          return this;
      }


      /**
       * Replaces bucket and sets bit 23 (8388608 = 0x00800000); null is rejected first.
       */
      public final EnvelopeBuilder setBucket(
          final Bucket arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          bucket= arg0;
          bitField = (bitField | 8388608);
          return this;
      }


      /**
       * Replaces shard and sets bit 22 (4194304 = 0x00400000); null is rejected first.
       */
      public final EnvelopeBuilder setShard(
          final Shard arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          shard= arg0;
          bitField = (bitField | 4194304);
          return this;
      }


      /**
       * Replaces profile and sets bit 18 (262144 = 0x00040000), the bit parseStream uses for tag
       * 162.
       */
      public final EnvelopeBuilder setProfile(
          final Profile arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          profile= arg0;
          bitField = (bitField | 262144);
          return this;
      }


      /**
       * Replaces tally and sets bit 21 (2097152 = 0x00200000); null is rejected first.
       */
      public final EnvelopeBuilder setTally(
          final Tally arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          tally= arg0;
          bitField = (bitField | 2097152);
          return this;
      }


      /**
       * Replaces weight and sets bit 20 (1048576 = 0x00100000), which parseStream reaches through
       * tag 250.
       */
      public final EnvelopeBuilder setWeight(
          final Weight arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          weight= arg0;
          bitField = (bitField | 1048576);
          return this;
      }


      /**
       * Replaces vector and sets bit 19 (524288 = 0x00080000); null is rejected first.
       */
      public final EnvelopeBuilder setVector(
          final Vector arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          vector= arg0;
          bitField = (bitField | 524288);
          return this;
      }


      /**
       * Replaces route and sets bit 17 (131072 = 0x00020000); null is rejected first.
       */
      public final EnvelopeBuilder setRoute(
          final Route arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          route= arg0;
          bitField = (bitField | 131072);
          return this;
      }


      /**
       * Replaces ticket and sets bit 16 (65536 = 0x00010000), the first bit that is not one below
       * its field number.
       */
      public final EnvelopeBuilder setTicket(
          final Ticket arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          ticket= arg0;
          bitField = (bitField | 65536);
          return this;
      }


      /**
       * Replaces context and sets bit 15 (32768 = 0x00008000); null is rejected first.
       */
      public final EnvelopeBuilder setContext(
          final Context arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          context= arg0;
          bitField = (bitField | 32768);
          return this;
      }


      /**
       * Replaces channel and sets bit 14 (16384 = 0x00004000); null is rejected first.
       */
      public final EnvelopeBuilder setChannel(
          final Channel arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          channel= arg0;
          bitField = (bitField | 16384);
          return this;
      }


      /**
       * Replaces session and sets bit 13 (8192 = 0x00002000); null is rejected first.
       */
      public final EnvelopeBuilder setSession(
          final Session arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          session= arg0;
          bitField = (bitField | 8192);
          return this;
      }


      /**
       * Replaces cursor and sets bit 12 (4096 = 0x00001000); null is rejected first.
       */
      public final EnvelopeBuilder setCursor(
          final Cursor arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          cursor= arg0;
          bitField = (bitField | 4096);
          return this;
      }


      /**
       * Replaces token and sets bit 11 (2048 = 0x00000800); null is rejected first.
       */
      public final EnvelopeBuilder setToken(
          final Token arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          token= arg0;
          bitField = (bitField | 2048);
          return this;
      }


      /**
       * Replaces digest and sets bit 10 (1024 = 0x00000400); null is rejected first.
       */
      public final EnvelopeBuilder setDigest(
          final Digest arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          digest= arg0;
          bitField = (bitField | 1024);
          return this;
      }


      /**
       * Replaces label and sets bit 9 (512 = 0x00000200); null is rejected first.
       */
      public final EnvelopeBuilder setLabel(
          final Label arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          label= arg0;
          bitField = (bitField | 512);
          return this;
      }


      /**
       * Replaces options and sets bit 8 (256 = 0x00000100); null is rejected first.
       */
      public final EnvelopeBuilder setOptions(
          final Options arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          options= arg0;
          bitField = (bitField | 256);
          return this;
      }


      /**
       * Replaces signature and sets bit 7 (128 = 0x00000080); null is rejected first.
       */
      public final EnvelopeBuilder setSignature(
          final Signature arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          signature= arg0;
          bitField = (bitField | 128);
          return this;
      }


      /**
       * Replaces payload and sets bit 6 (64 = 0x00000040); null is rejected first.
       */
      public final EnvelopeBuilder setPayload(
          final Payload arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          payload= arg0;
          bitField = (bitField | 64);
          return this;
      }


      /**
       * Replaces trailer and sets bit 5 (32 = 0x00000020); null is rejected first.
       */
      public final EnvelopeBuilder setTrailer(
          final Trailer arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          trailer= arg0;
          bitField = (bitField | 32);
          return this;
      }


      /**
       * Replaces extra and sets bit 4 (16 = 0x00000010); null is rejected first.
       */
      public final EnvelopeBuilder setExtra(
          final ExtraInfo arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          extra= arg0;
          bitField = (bitField | 16);
          return this;
      }


      /**
       * Replaces footer and sets bit 3 (8 = 0x00000008); null is rejected first.
       */
      public final EnvelopeBuilder setFooter(
          final Footer arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          footer= arg0;
          bitField = (bitField | 8);
          return this;
      }


      /**
       * Replaces body and sets bit 2 (4 = 0x00000004); null is rejected first.
       */
      public final EnvelopeBuilder setBody(
          final Body arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          body= arg0;
          bitField = (bitField | 4);
          return this;
      }


      /**
       * Replaces header and sets bit 1 (2 = 0x00000002); null is rejected first.
       */
      public final EnvelopeBuilder setHeader(
          final Header arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          header= arg0;
          bitField = (bitField | 2);
          return this;
      }


      /**
       * Replaces meta and sets bit 0 (1 = 0x00000001). This is also the store step of
       * parseStream's tag 10 case, so a parsed meta passes through the same null check and bit
       * update.
       */
      public final EnvelopeBuilder setMeta(
          final MetaInfo arg0
          )
      {
          if (arg0 == null)
          {
              throw new NullPointerException( );
          }
          meta= arg0;
          bitField = (bitField | 1);
          return this;
      }


      /**
       * Returns a new builder made by copy(), typed as com.google.protobuf.jpush.i; the same copy
       * logic also backs clone() and d().
       */
      @Override
      public final com.google.protobuf.jpush.i c(

                  )
      {
          return
          copy( );
      }


      /**
       * Delegates to parseStream with the same input and extensions and returns this builder,
       * typed as com.google.protobuf.jpush.b.
       */
      @Override
      public final com.google.protobuf.jpush.b a(
            final com.google.protobuf.jpush.d arg0,
            final com.google.protobuf.jpush.g arg1
            )
      {
          return
          this.parseStream(arg0,arg1);
      }


      /**
       * Creates the Envelope through its (this, (byte)0) constructor, then copies all 26
       * references, including parts still at their default instance, while carrying over only the
       * presence bits that are set. No initialization check is made, so it succeeds even on an
       * empty builder.
       */
      public final Envelope buildPartial(

                  )
      {
          // from holds the mask at entry and to collects the result. Each test below copies one
          // bit, so for from = 0x00000005 (meta and body) to ends as 0x00000005; a bit above
          // 0x02000000 would not be carried over.
          final int    from;
          from = bitField;
          int    to;
          to = 0
          ;
          // This builder is passed to the Envelope constructor. The part fields are then assigned
          // directly on the result, and its mask is written last.
          final Envelope result = new Envelope(
                     this,
                     (byte)0
                     );


          if ((from & 0x00000001) == 0x00000001)
          {
              to = (to | 0x00000001);
          }

          // Assigned whether or not bit 0 is set. An unset part still holds its default instance,
          // so the Envelope never receives null here.
          result.meta= meta;



          if ((from & 0x00000002) == 0x00000002)
          {
              to= (to | 0x00000002);
          }

          result.header= header;



          if ((from & 0x00000004) == 0x00000004)
          {
              to= (to | 0x00000004);
          }

          result.body= body;



          if ((from & 0x00000008) == 0x00000008)
          {
              to= (to | 0x00000008);
          }

          result.footer= footer;



          if ((from & 0x00000010) == 0x00000010)
          {
              to= (to | 0x00000010);
          }

          result.extra= extra;



          if ((from & 0x00000020) == 0x00000020)
          {
              to= (to | 0x00000020);
          }

          result.trailer= trailer;



          if ((from & 0x00000040) == 0x00000040)
          {
              to= (to | 0x00000040);
          }

          result.payload= payload;



          if ((from & 0x00000080) == 0x00000080)
          {
              to= (to | 0x00000080);
          }

          result.signature= signature;



          if ((from & 0x00000100) == 0x00000100)
          {
              to= (to | 0x00000100);
          }

          result.options= options;



          if ((from & 0x00000200) == 0x00000200)
          {
              to= (to | 0x00000200);
          }

          result.label= label;



          if ((from & 0x00000400) == 0x00000400)
          {
              to= (to | 0x00000400);
          }

          result.digest= digest;



          if ((from & 0x00000800) == 0x00000800)
          {
              to= (to | 0x00000800);
          }

          result.token= token;



          if ((from & 0x00001000) == 0x00001000)
          {
              to= (to | 0x00001000);
          }

          result.cursor= cursor;



          if ((from & 0x00002000) == 0x00002000)
          {
              to= (to | 0x00002000);
          }

          result.session= session;



          if ((from & 0x00004000) == 0x00004000)
          {
              to= (to | 0x00004000);
          }

          result.channel= channel;



          if ((from & 0x00008000) == 0x00008000)
          {
              to= (to | 0x00008000);
          }

          result.context= context;



          if ((from & 0x00010000) == 0x00010000)
          {
              to= (to | 0x00010000);
          }

          // Ticket is copied under mask 0x00010000 (bit 16), matching setTicket rather than its
          // field number 18.
          result.ticket= ticket;



          if ((from & 0x00020000) == 0x00020000)
          {
              to= (to | 0x00020000);
          }

          result.route= route;



          if ((from & 0x00040000) == 0x00040000)
          {
              to= (to | 0x00040000);
          }

          result.profile= profile;



          if ((from & 0x00080000) == 0x00080000)
          {
              to= (to | 0x00080000);
          }

          result.vector= vector;



          if ((from & 0x00100000) == 0x00100000)
          {
              to= (to | 0x00100000);
          }

          result.weight= weight;



          if ((from & 0x00200000) == 0x00200000)
          {
              to= (to | 0x00200000);
          }

          result.tally= tally;



          if ((from & 0x00400000) == 0x00400000)
          {
              to= (to | 0x00400000);
          }

          result.shard= shard;



          if ((from & 0x00800000) == 0x00800000)
          {
              to= (to | 0x00800000);
          }

          result.bucket= bucket;



          if ((from & 0x01000000) == 0x01000000)
          {
              to= (to | 0x01000000);
          }

          result.stamp= stamp;



          if ((from & 0x02000000) == 0x02000000)
          {
              to= (to | 0x02000000);
          }

          // Last part, copied under mask 0x02000000 (bit 25).
          result.mark= mark;



          // The mask is stored after every reference is copied, so the Envelope's presence bits
          // describe exactly the parts just assigned. Later setters on this builder change neither
          // the mask nor the references held by the Envelope.
          result.bitField = to;
          return result;
      }


      /**
       * Same delegation to parseStream as a, with the result typed as com.google.protobuf.jpush.l.
       */
      @Override
      public final com.google.protobuf.jpush.l b(
            final com.google.protobuf.jpush.d arg0,
            final com.google.protobuf.jpush.g arg1
            )
      {
          return
          this.parseStream(arg0,arg1);
      }


      /**
       * Returns a new builder made by copy() instead of a field-by-field clone of this one; the
       * declared return type is Object.
       */
      @Override
      public final Object clone(
                  )
      {
          return
          copy( );
      }


      /**
       * Another entry point to copy(), with the result typed as com.google.protobuf.jpush.b.
       */
      @Override
      public final com.google.protobuf.jpush.b d(
                  )
      {
          return
          copy( );
      }

}
