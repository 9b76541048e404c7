/*
 * Lists the states of a tenant schema: waiting, creating, then created or failed, and dropping or
 * a drop error. Each state carries a code, a Chinese display label and a hex color. The static
 * helpers match states by code. get and getLabel compare case-sensitively, while isValid, eq and
 * eqs ignore case.
 */
package com.lc.ibps.base.saas.constants;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 租户schema状态
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TenantSchemaStatus  {

    WAIT("WAIT", "待创建", "#228b22"),
    CREATING("CREATING", "创建中", "#d03911"),
	CREATED("CREATED", "已创建", "#d03911"),
    FAILED("FAILED", "创建失败", "#d03911"),
    DROPING("DROPING", "删除中", "#d03911"),
    ERROR("ERROR", "删除失败", "#d03911");

    private final String value;
    private final String label;
    private final String color;

    TenantSchemaStatus(String value, String label, String color) {
        this.value = value;
        this.label = label;
        this.color = color;
    }



    public String getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public String getColor() {
        return this.color;
    }

    /**
     * Falls back to the given code itself when no state matches, so an unknown code such as "X"
     * comes back as "X".
     */
    public static String getLabel(String value) {
        for (TenantSchemaStatus vl : TenantSchemaStatus.values()) {
            if (vl.value.equals(value)) {
                return vl.label;
            }
        }
        return value;
    }

    /**
     * Exact, case-sensitive match on the code; any other input, including null or "wait", gives
     * null.
     */
    public static TenantSchemaStatus get(String value) {
        for (TenantSchemaStatus p : TenantSchemaStatus.values()) {
            if (p.getValue().equals(value)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Returns a new ArrayList, so callers may change it without touching the enum.
     */
    public static List<TenantSchemaStatus> list() {
        return new ArrayList<TenantSchemaStatus>(Arrays.asList(TenantSchemaStatus.values()));
    }

    /**
     * Case-insensitive, so "created" is valid even though get("created") returns null; null is
     * never valid.
     */
    public static boolean isValid(String value) {
        for (TenantSchemaStatus p : TenantSchemaStatus.values()) {
            if (value != null && p.value.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * em must not be null; a null eqStatus gives false because equalsIgnoreCase(null) is false.
     */
    public static boolean eq(TenantSchemaStatus em, String eqStatus) {
        return em.getValue().equalsIgnoreCase(eqStatus);
    }

    /**
     * True as soon as any given state matches; with no states passed it returns false.
     */
    public static boolean eqs(String eqStatus, TenantSchemaStatus ... ems) {
        for (TenantSchemaStatus em : ems) {
            if (eq(em, eqStatus)) {
                return true;
            }
        }
        return false;
    }
}
