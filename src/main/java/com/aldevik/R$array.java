/*
 * Names array resources by int id; here the ids do not follow declaration order, and
 * desktop_list_head_strings has the lowest.
 */
package com.aldevik;

public final class R$array {
    public static final int com_light = 2131296260;
    public static final int degree = 2131296258;
    public static final int desktop_list_head_strings = 2131296256;
    public static final int launch_list_entries = 2131296261;
    public static final int post = 2131296259;
    public static final int salary = 2131296257;
}
