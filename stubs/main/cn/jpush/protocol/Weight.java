// Stand-in for JPush's generated protocol message Weight (not served): no file reads its fields,
// so it carries none.
package cn.jpush.protocol;

public final class Weight {

    private static final Weight DEFAULT = new Weight();

    public static Weight getDefaultInstance() {
        return DEFAULT;
    }

    public static WeightBuilder newBuilder() {
        return new WeightBuilder();
    }

    public static WeightBuilder newBuilder(Weight prototype) {
        return new WeightBuilder().mergeFrom(prototype);
    }
}
