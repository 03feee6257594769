package com.syderia.member;

import com.xaydwl.timephoto.wmcam.R;

/** Attribute arrays of the member widgets, from res/values/attrs_member.xml. */
public final class MemberStyleable {
    /** Index 0: the row's title. */
    public static final int[] SubscribeRecordItemView = R.styleable.SubscribeRecordItemView;
}
