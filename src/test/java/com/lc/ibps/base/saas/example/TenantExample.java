/*
 * Runs TenantContext through a typical sequence on the main thread and prints each result. A
 * thread tenant comes first, then a request header that overrides it, then a forced tenant that
 * overrides both. After that it shows the fallback after clearing, the portal-user check with and
 * without tenants, and a status constant as JSON.
 */
package com.lc.ibps.base.saas.example;

import java.util.Arrays;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.saas.constants.TenantConstant;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.base.saas.context.TenantContext;

/**
 * 示例：扮演调用方，打印租户上下文的计算结果
 */
public class TenantExample {

    public static void main(String[] args) throws Exception {
        TenantContext.setTenantId("1001");
        System.out.println("thread tenant only: " + TenantContext.getCurrentTenantId());

        // 如同Web应用的请求过滤器，把请求放入RequestContextHolder
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader(TenantConstant.TENANT_HEADER_KEY, "2002");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        // Prints 2002, because the header of the bound request now wins over the thread value
        // 1001.
        System.out.println("with request header: " + TenantContext.getCurrentTenantId());

        TenantContext.forceTenant("3003");
        System.out.println("with forced tenant: " + TenantContext.getCurrentTenantId());

        TenantContext.clear();
        // clear() is followed by a separate reset of the request binding, so the 2002 header
        // cannot win again.
        RequestContextHolder.resetRequestAttributes();
        System.out.println("after clear(): " + TenantContext.getCurrentTenantId());

        System.out.println("portal user, no tenants: " + TenantContext.isPortalUser());
        TenantContext.setTenants(Arrays.asList("1001", "2002"));
        System.out.println("portal user, two tenants: " + TenantContext.isPortalUser());
        TenantContext.clear();

        // get matches the exact value string and gives null when no constant has it.
        TenantSchemaStatus status = TenantSchemaStatus.get("CREATING");
        System.out.println("CREATING as JSON: " + new ObjectMapper().writeValueAsString(status));
    }
}
