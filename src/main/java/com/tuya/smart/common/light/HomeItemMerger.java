/*
 * Singleton BinaryOperator that casts both arguments to HomeItemUIBean, passes them to
 * HomeItemUpdater.pickLatestCopy, and returns the second argument.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.function.BinaryOperator;

@SuppressWarnings({"Convert2MethodRef", "DataFlowIssue"})
public final class HomeItemMerger implements BinaryOperator {

	public static final HomeItemMerger INSTANCE = new HomeItemMerger();

	private HomeItemMerger() {
		super();
	}

	@Override
	public final Object apply(Object o, Object o2) {
		// An argument that is not a HomeItemUIBean fails this cast with a ClassCastException.
		HomeItemUpdater.pickLatestCopy(
				(HomeItemUIBean) o,
				(HomeItemUIBean) o2
		);
		return o2;
	}
}
