/*
 * Holds the shared tenant keys and defaults: the header that carries a tenant ID, the fallback
 * tenant ID, the schema build task key and its expiry, and the names of the tenant configuration
 * properties.
 */
package com.lc.ibps.base.saas.constants;

/**
 * TENANT_TASK_KEY is a String.format pattern with one %s slot, and TENANT_TASK_TIMEOUT works out
 * to 1 × 60 × 60 × 1000 = 3,600,000 milliseconds.
 */
public class TenantConstant {


    /**
     * 当前租户的Header Key
     */
    public static final String TENANT_HEADER_KEY = "X-Authorization-tenantid";
    /**
     * 默认的租户ID
     */
    public static final String DEFAULT_TENANT_ID = "-999";

    /**
     * 定时创建租户任务的KEY
     */
    public static final String TENANT_TASK_KEY = "build_tenant_schema_%s";
    /**
     * 租户任务的过期时间(1小时)
     */
    public static final long TENANT_TASK_TIMEOUT = 1 * 60 * 60 * 1000L;

    /**
     * 是否开启SaaS模式(控制表及字段的筛查)
     */
    public static final String TENANT_ENABLED_PROPERTY = "db.tenant.enabled";

    /**
     * 是否忽略租户
     */
    public static final String TENANT_IGNORE_ENABLED_PROPERTY = "db.tenant.ignore.enabled";

    /**
     * 配置租户类schema类
     */
    public static final String TENANT_SCHEMA_CLASS_PROPERTY = "db.tenant.schema.class";


    /**
     * 租户用户表的类
     */
    public static final String TENANT_USER_CLASS_PROPERTY = "db.tenant.user.class";

    /**
     * 数据源的前缀
     */
    public static final String DB_TENANT_PREFIX = "db.tenant.prefix";
    /**
     * 默认的前缀
     */
    public static final String DB_TENANT_PREFIX_DEFAULT = "ibps_saas";
}
