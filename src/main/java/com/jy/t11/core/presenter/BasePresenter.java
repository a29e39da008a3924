/*
 * Base presenter for MVP: attach stores the view and ignores the Context, start delegates to the
 * subclass's onStart, and isAttached reports whether a non-null view is held.
 */
package com.jy.t11.core.presenter;

import android.content.Context;

import com.jy.t11.core.view.BaseView;

/**
 * MVP模式中子类的Presenter的基类
 */
public abstract class BasePresenter<V extends BaseView> {
	public V view;// 声明视图实例,由子类实现要维护的视图实例类型

	/**
	 * 入口:将V层实例绑定到P层,
	 * 子类若需要使用Context则重写此方法
	 */
	public void attach(Context context, V view) {
		this.view = view;
	}

	/**
	 * 开始执行业务逻辑
	 */
	public void start() {
		onStart();//子类实现的具体逻辑
	}

	//子类实现的具体逻辑接口
	public abstract void onStart();

	/**
	 * 是否已绑定V层
	 */
	public boolean isAttached() {
		return view != null;
	}

}
