// Stand-in for JPush's generated builder of Weight (not served): a message with no fields.
package cn.jpush.protocol;

public final class WeightBuilder extends MessageBuilder<Weight> {

    public WeightBuilder mergeFrom(Weight other) {
        return this;
    }

    @Override
    public Weight buildPartial() {
        return new Weight();
    }
}
