package app.drip.callbacks;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with the finger. Screen coordinates are used, since the view's own
 * coordinates move with it.
 */
public class DragTouchListener implements View.OnTouchListener {
    /**
     * The view origin minus the finger position, set on ACTION_DOWN and kept for the whole drag.
     */
    public float offsetX, offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                break;
        }
        // Returning true consumes the gesture, so MOVE events keep arriving here.
        return true;
    }
}
