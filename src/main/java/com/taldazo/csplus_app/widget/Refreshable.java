package com.taldazo.csplus_app.widget;

/**
 * 可刷新接口，只提供唯一方法 {@link #refresh()} 刷新UI
 */
public abstract interface Refreshable {
	/**
	 * Implementers redraw their UI from current data.
	 */
	void refresh();
}
