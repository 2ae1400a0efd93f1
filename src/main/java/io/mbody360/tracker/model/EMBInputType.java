package io.mbody360.tracker.model;

/** How a tracked value is entered and shown; number is the code the server and items use. */
public enum EMBInputType {
    EMBInputTypeUndefined(0),
    EMBInputTypeKilocalories(1),
    EMBInputTypeSteps(2),
    EMBInputTypeFloors(3),
    EMBInputTypeMinutes(4),
    EMBInputTypeHours(5),
    EMBInputTypeDimensionlessInt(6),
    EMBInputTypeBloodPressure(7);

    public final int number;

    EMBInputType(int number) {
        this.number = number;
    }

    public static EMBInputType fromNumber(int number) {
        for (EMBInputType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return EMBInputTypeUndefined;
    }
}
