package com.fenvatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 每次滑动只切换一项的Gallery
 *
 */
public class FocusGallery extends Gallery {
    
	/**
	 * 初始化
	 * @param context 上下文
	 * @param attrs 属性集
	 */
	public FocusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
	/**
	 * 是否向左滚动，判断手势滚动
	 * @param e1 起始位置
	 * @param e2 结束位置
	 * @return Boolean类型是否向左
	 */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {     
    	// True when the finger moved right, which brings the item on the left into view.
    	return e2.getX() > e1.getX();   
    }
    
    /**
     * 重写滑动事件响应方法
     */
    @Override    
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,                  
    		float velocityY) {     
    	int keyCode;  
    	if (isScrollingLeft(e1, e2)) { // Check if scrolling left         
    		keyCode = KeyEvent.KEYCODE_DPAD_LEFT;      
    	} else { // Otherwise scrolling right          
    		keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;   
    	}     
    	// The fling becomes a single DPAD press, so the gallery moves exactly one item whatever
    	// the velocity.
    	onKeyDown(keyCode, null);    
    	return true;   
    } 

}
