// Stand-in for the Walle channel reader library (no registry here serves it), written from its callers.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the channel kept under id 0x71777777 in the APK Signing Block of the installed APK.
 */
public final class WalleChannelReader {

    private static final int CHANNEL_ID = 0x71777777;
    private static final String MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /** 渠道名, 没有时为 null */
    public static String getChannel(Context context) {
        try {
            RandomAccessFile f = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r");
            try {
                String json = readChannelJson(f);
                return json == null ? null : new JSONObject(json).getString("channel");
            } finally {
                f.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile f, long pos, int n) throws Exception {
        byte[] b = new byte[n];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static String readChannelJson(RandomAccessFile f) throws Exception {
        // 中央目录结束记录: 22 字节, 其后最多 65535 字节注释
        long len = f.length();
        int tail = (int) Math.min(len, 22 + 0xffff);
        ByteBuffer end = read(f, len - tail, tail);
        int eocd = -1;
        for (int i = tail - 22; i >= 0; i--) {
            if (end.getInt(i) == 0x06054b50) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long cdOffset = end.getInt(eocd + 16) & 0xffffffffL;
        if (cdOffset < 32 || cdOffset > len) {
            return null;
        }
        // 签名块末尾: 8 字节块大小 + 16 字节 magic
        ByteBuffer footer = read(f, cdOffset - 24, 24);
        if (!MAGIC.equals(new String(footer.array(), 8, 16, "US-ASCII"))) {
            return null;
        }
        long size = footer.getLong(0);
        if (size < 24 || size > cdOffset - 8) {
            return null;
        }
        // ID-value 对: 8 字节长度, 4 字节 ID, 值
        ByteBuffer pairs = read(f, cdOffset - size, (int) (size - 24));
        while (pairs.remaining() >= 12) {
            long n = pairs.getLong();
            if (n < 4 || n > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            if (id == CHANNEL_ID) {
                return new String(pairs.array(), pairs.position(), (int) n - 4, "UTF-8");
            }
            pairs.position(pairs.position() + (int) n - 4);
        }
        return null;
    }
}
