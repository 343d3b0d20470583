package com.qw.soul;

/**
 * Resource ids for the permission prompt strings. Values are fixed at build time, so they must
 * match the packaged resource table and must not be edited by hand.
 */
public final class R {
  public static final class string {
    public static final int permission_calender = 2131755119;

    public static final int permission_call = 2131755120;

    public static final int permission_camera = 2131755121;

    public static final int permission_contact = 2131755122;

    public static final int permission_jump_failed = 2131755123;

    public static final int permission_location = 2131755124;

    public static final int permission_microphone = 2131755125;

    public static final int permission_phone_status = 2131755126;

    public static final int permission_sensor = 2131755127;

    public static final int permission_sms = 2131755128;

    public static final int permission_storage = 2131755129;

    public static final int permission_undefined = 2131755130;
  }
}
