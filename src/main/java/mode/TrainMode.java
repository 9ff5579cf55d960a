package mode;

/** What the voice training trains; its value goes to the training page. */
public enum TrainMode {
    PERSON_VOICE(1);

    private final int value;

    TrainMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
