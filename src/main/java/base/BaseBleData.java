package base;

import java.io.Serializable;

/** Common base of the app's data beans (entities, request and result models): serializable. */
public class BaseBleData implements Serializable {
}
