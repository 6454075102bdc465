package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.base.bean.NoProGuard;

/**
 * A notice sync pushed by the stream SDK; its listener takes no fields from it yet.
 */
public class NoticeSyncInfo implements NoProGuard {
}
