/*
 * Keeps per-thread tenant state: a tenant ID, a forced tenant ID, the main tenant and tenant list
 * objects, and flags for ignoring tenants, tenant relation tables, stopped propagation and tenant
 * admin. Every holder is an InheritableThreadLocal, so a thread started while a value is set
 * begins with that value. The boolean getters read an unset flag as false, and getTenantId reads
 * an unset ID as the default tenant. Callers set state before the work, read it during the work,
 * and call clear afterwards so a pooled thread carries nothing into its next task.
 */
package com.lc.ibps.base.saas.context;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.saas.constants.TenantConstant;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class TenantContext {
    /**
     * Values set here stay on the thread until removed, which is why each holder has its own clear
     * method.
     */
    private static final ThreadLocal<String> TENANT_ID = new InheritableThreadLocal<>();
    private static final ThreadLocal<Object> MAIN_TENANT = new InheritableThreadLocal<>();

    private static final ThreadLocal<Object> TENANTS = new InheritableThreadLocal<>();
    private static final ThreadLocal<String> FORCE_TENANT_ID = new InheritableThreadLocal<>();
    private static final ThreadLocal<Boolean> IGNORE_ALL = new InheritableThreadLocal<>();
    private static final ThreadLocal<Boolean> IGNORE_ONE = new InheritableThreadLocal<>();
    // 是否租户关联表
    private static final ThreadLocal<Boolean> TENANT_RELATION = new InheritableThreadLocal<>();
    // 是否停止传播
    private static final ThreadLocal<Boolean> STOP_PROPAGATION = new InheritableThreadLocal<>();
    // 是否租户管理员
    private static final ThreadLocal<Boolean> TENANT_ADMIN = new InheritableThreadLocal<>();


    /**
     * 清理租户上下文
     */
    public static void clear() {
        // Removes every holder, not just the tenant ID, so no flag or forced tenant leaks into the
        // next use of this thread.
        clearTenantAdmin();
        clearStopPropagation();
        clearTenantRelation();

        clearTenantId();
        clearForceTenant();
        clearIgnore();
        clearIgnoreOne();

        clearMainTenant();
        clearTenants();
    }


    /**
     * 清理租户管理员
     */
    public static void clearTenantAdmin() {
        TENANT_ADMIN.remove();
    }


    public static void setTenantAdmin(Boolean isTenantAdmin) {
        TENANT_ADMIN.set(isTenantAdmin);
    }

    /**
     * Passing null to setTenantAdmin ends up as false here because of the Optional default.
     */
    public static Boolean isTenantAdmin() {
        return Optional.ofNullable(TENANT_ADMIN.get()).orElse(false);
    }


    public static void clearStopPropagation() {
        STOP_PROPAGATION.remove();
    }

    public static void setStopPropagation(Boolean isStopPropagation) {
        STOP_PROPAGATION.set(isStopPropagation);
    }


    public static Boolean isStopPropagation() {
        return Optional.ofNullable(STOP_PROPAGATION.get()).orElse(false);
    }


    public static void clearTenantRelation() {
        TENANT_RELATION.remove();
    }

    public static void setTenantRelation(Boolean isTenantRelation) {
        TENANT_RELATION.set(isTenantRelation);
    }




    public static Boolean isTenantRelation() {
        return Optional.ofNullable(TENANT_RELATION.get()).orElse(false);
    }


    public static void clearTenantId() {
        TENANT_ID.remove();
    }


    public static void setTenantId(String tenantId) {
        TENANT_ID.set(tenantId);
    }


    public static String getTenantId() {
        // Never returns null: when no ID is set on this thread, the result is the default tenant
        // "-999".
        return Optional.ofNullable(TENANT_ID.get()).orElse(TenantConstant.DEFAULT_TENANT_ID);
    }


    /**
     * 当前租户ID：优先强制租户，其次请求头，最后线程上下文
     */
    public static String getCurrentTenantId() {
        // Optional.orElse evaluates its argument eagerly, so the header is read even when a forced
        // ID exists. Priority is the forced ID, then the tenant header, then the thread's ID. For
        // example, with no forced ID and header "t1" the result is "t1"; with no header and no
        // thread ID it is "-999".
        return Optional.ofNullable(forceTenant()).orElse(
                getTenantHeaderValue(
                        Optional.ofNullable(getTenantId()).orElse(TenantConstant.DEFAULT_TENANT_ID)
                )
        );
    }

    /**
     * 是否为门户用户
     */
    public static Boolean isPortalUser() {
        // A user counts as a portal user only if not a tenant admin and BeanUtils.isEmpty judges
        // the stored tenant list empty.
        return !isTenantAdmin() && BeanUtils.isEmpty(TenantContext.getTenants());
    }


    /**
     * 清理主租户
     */
    public static void clearMainTenant() {
        MAIN_TENANT.remove();
    }

    /**
     * 设置主租户
     */
    public static void setMainTenant(Object mainTenant) {
        MAIN_TENANT.set(mainTenant);
    }

    /**
     * 获取主租户
     */
    public static Object getMainTenant() {
        return MAIN_TENANT.get();
    }



    /**
     * 清理所有租户
     */
    public static void clearTenants() {
        TENANTS.remove();
    }

    /**
     * 设置所有租户
     */
    public static void setTenants(Object tenants) {
        TENANTS.set(tenants);
    }

    /**
     * 获取所有租户
     */
    public static Object getTenants () {
        return TENANTS.get();
    }

    public static void setDefaultTenantId() {
        setTenantId(TenantConstant.DEFAULT_TENANT_ID);
    }


    public static void ignore() {
        // Stays on for this thread until clearIgnore or clear is called; there is no setter for
        // false.
        IGNORE_ALL.set(true);
    }

    public static void clearIgnore() {
        IGNORE_ALL.remove();
    }

    public static void forceTenant(String forceTenantId) {
        // An ID that StringUtil.isNotBlank rejects is not stored, and any earlier forced tenant
        // stays in place; clearForceTenant removes it.
        if (StringUtil.isNotBlank(forceTenantId)) {
            FORCE_TENANT_ID.set(forceTenantId);
        }
    }


    /**
     * 获取强制切换的租户
     */
    public static String forceTenant() {
        return FORCE_TENANT_ID.get();
    }


    public static void clearForceTenant() {
        FORCE_TENANT_ID.remove();
    }


    public static Boolean isIgnoreAll() {
        return Optional.ofNullable(IGNORE_ALL.get()).orElse(false);
    }


    public static void clearIgnoreOne() {
        IGNORE_ONE.remove();
    }


    public static void ignoreOne(boolean value) {
        IGNORE_ONE.set(value);
    }


    public static Boolean isIgnoreOne() {
        return Optional.ofNullable(IGNORE_ONE.get()).orElse(false);
    }

    private static ServletRequestAttributes getRequestAttributes() {
        // RequestContextHolder returns null when the thread has no bound request, such as in a
        // background task; getRequest turns that into a null request.
        return (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
    }

    private static HttpServletRequest getRequest() {
        ServletRequestAttributes attributes =  getRequestAttributes();
        if (attributes == null) {
            return null;
        }
        return attributes.getRequest();
    }

    /**
     * 获取请求头信息
     */
    private static String getHeader(String name) {
        // No bound request and a missing header both give null, which the public overload replaces
        // with its default.
        HttpServletRequest request = getRequest();
        if (request == null) {
            return null;
        }
        return request.getHeader(name);
    }

    public static String getHeader(String name, String defaultValue) {
        return Optional.ofNullable(getHeader(name)).orElse(defaultValue);
    }

    /**
     * Reads the tenant header from the current request, or returns defaultValue outside a request
     * or when the header is absent.
     */
    public static String getTenantHeaderValue (String defaultValue) {
        return getHeader(TenantConstant.TENANT_HEADER_KEY, defaultValue);
    }
}
