package app.util;

/**
 * Mutable container for a float value.
 */
public class FloatValue {
    /**
     * Starts at 0.0f until set. Access is not synchronized.
     */
    private float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
