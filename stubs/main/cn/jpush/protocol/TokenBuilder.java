// Stand-in for JPush's generated builder of Token (not served): a message with no fields.
package cn.jpush.protocol;

public final class TokenBuilder extends MessageBuilder<Token> {

    public TokenBuilder mergeFrom(Token other) {
        return this;
    }

    @Override
    public Token buildPartial() {
        return new Token();
    }
}
