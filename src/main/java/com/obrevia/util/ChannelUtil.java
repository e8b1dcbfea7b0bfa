/*
 * Looks up the channel through Walle's reader, with a fallback that the caller supplies.
 */
package com.obrevia.util;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

/**
 * 渠道信息
 */
public class ChannelUtil {

    // 读取 APK 中写入的渠道, 没有时返回默认渠道
    public static String getChannel(Context context, String defaultChannel) {
        String channel = WalleChannelReader.getChannel(context);
        // A null result and an empty one both count as no channel.
        if (channel == null || channel.length() == 0) {
            return defaultChannel;
        }
        return channel;
    }
}
