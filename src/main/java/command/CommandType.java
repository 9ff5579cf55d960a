package command;

/** Queue keys of the 6866 commands that are sent spaced out (one pending command per key). */
public final class CommandType {
    public static final byte COMMAND_TYPE_SWITCH_OXY = 1;
    public static final byte COMMAND_TYPE_ADJUST_TIME = 2;
    public static final byte COMMAND_TYPE_ADJUST_FLOW = 3;
    public static final byte COMMAND_TYPE_VIDEO = 4;
    public static final byte COMMAND_TYPE_SLEEP = 5;

    private CommandType() {
    }
}
