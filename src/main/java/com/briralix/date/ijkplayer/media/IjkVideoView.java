/*
 * Adds nothing to FrameLayout except its constructors, so it lays out children exactly as
 * FrameLayout does.
 */
package com.briralix.date.ijkplayer.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The video view of the anchor detail screen (only shown or hidden there).
 */
public class IjkVideoView extends FrameLayout {

    public IjkVideoView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor.
     */
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
