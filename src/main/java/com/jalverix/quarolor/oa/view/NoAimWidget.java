package com.jalverix.quarolor.oa.view;

/**
 * Page-turn widget whose animation just slides the page fully off or back without targeting a
 * corner.
 */
public class NoAimWidget extends OverlappedWidget {

    // Scrolls back to the left edge or on to the right edge, depending on which half the touch started in
    public void scrollToEdge(int duration) {
        // A touch starting in the right half scrolls by -(screenWidth+scrollOffset), ending at x 0;
        // otherwise it runs from scrollOffset to screenWidth.
        if (downX > screenWidth/2){
            scroller.startScroll((int) (screenWidth+scrollOffset), (int) touchPoint.y,
                    (int) -(screenWidth+scrollOffset), 0,duration);
        } else {
            scroller.startScroll((int) scrollOffset, (int) touchPoint.y,
                    (int) (screenWidth-scrollOffset), 0, duration);
        }
    }

    @Override
    public void turnPage() {
        scrollToEdge(700);
    }
}
