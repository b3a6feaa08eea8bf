/*
 * Stand-in for the TensorFlow Lite Interpreter (org.tensorflow:tensorflow-lite is served, but its
 * runtime is native and does not load here).
 * The model is kept, but no model can run: run() leaves the output as it was given (all zeros for
 * a new array), so the app finds nothing in it.
 */
package org.tensorflow.lite;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class Interpreter {
    private final ByteBuffer model;
    private final Map<Integer, int[]> inputShapes = new HashMap<>();

    public Interpreter(ByteBuffer model) {
        this.model = model;
    }

    public void resizeInput(int index, int[] shape) {
        inputShapes.put(index, shape.clone());
    }

    public void run(Object input, Object output) {
        Log.w("Interpreter", "no TensorFlow Lite runtime here: the model was not run");
    }
}
