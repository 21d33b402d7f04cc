/*
 * VideoView whose measured size is the width and height last passed to setSize, whatever the
 * parent's measure specs say. Before setSize is called, it measures 0×0.
 */
package com.priviro.vidcall.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoViewCustom extends VideoView{
    public int height = 0;
    public int width = 0;

    public VideoViewCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setSize(int width, int height) {
        this.height = height;
        this.width = width;

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are not consulted; the stored size is reported as is.
        setMeasuredDimension(width, height);
    }

}
