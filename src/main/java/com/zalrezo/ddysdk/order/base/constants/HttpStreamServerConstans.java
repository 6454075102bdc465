package com.zalrezo.ddysdk.order.base.constants;

import com.zalrezo.ddy.net.utils.DomainUtils;

/**
 * Endpoints of the order SDK. Like ObsHttpConstans they are instance fields, built from the
 * current base URL each time an instance is created.
 */
public class HttpStreamServerConstans {

    /**
     * Request timeout in milliseconds.
     */
    public static final int TIME_OUT = 30 * 1000;

    public final String order_detail = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/OrderDetail"; //服务详情
    public final String order_start = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/Start"; //开启服务
    public final String order_reboot = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/Reboot"; //重启
    public final String order_reset = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/Reset"; //重置
    public final String order_root = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/Root"; //切换root
    public final String order_replace = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/Replace"; //异常订单更换设备
    public final String order_manual_replace = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/ManualReplace"; //人工客服复位
    public final String order_retry_data_recovery = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/RetryDataRecovery"; //重试数据恢复
    public final String order_attempt_repair = DomainUtils.getApiBaseHttpUrl() + "HWYOrder/AttemptRepair"; //尝试修复
    public final String start_anbox = DomainUtils.getApiBaseHttpUrl() + "StreamServer/StartAnbox"; //ANBOX 推流服务
    public final String set_debugorder = DomainUtils.getApiBaseHttpUrl() + "StreamServer/SetDebugOrder"; //设置调试订单
}
