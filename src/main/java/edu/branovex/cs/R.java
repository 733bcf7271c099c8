package edu.branovex.cs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int thermometer_img=0x7f020001;
    }
    public static final class id {
        public static final int Clear=0x7f060004;
        public static final int Submit=0x7f060003;
        public static final int camera_preview=0x7f060007;
        public static final int editText1=0x7f060002;
        public static final int mylist=0x7f060006;
        public static final int myview=0x7f060008;
        public static final int seekBar1=0x7f060001;
        public static final int textview=0x7f060005;
        public static final int thermometerView=0x7f060000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mysurface=0x7f030002;
        public static final int picture=0x7f030003;
        public static final int playercmd=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int temperature_value=0x7f040001;
    }
}
