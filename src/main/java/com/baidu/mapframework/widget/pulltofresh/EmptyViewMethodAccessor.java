package com.baidu.mapframework.widget.pulltofresh;

import android.view.View;

/**
 * Simple Interface which allows the setting of an Empty View for the implementing class
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls the <code>View</code>'s <code>setEmptyView()</code> method if it has one
	 * 
	 */
	public void setEmptyView(View newEmptyView);
	
	/**
	 * Sets the empty view from inside the pull-to-refresh widget
	 * 
	 */
	public void setEmptyViewInternal(View newEmptyView);
}
