/*
 * Builds an encrypted frame in two layers. The inner layer is a two-byte length, the payload and
 * one byte from MessageDataUtil.getByteEffect; it goes through MessageDataUtil.append and is
 * DES-encrypted with the bytes of mima. The outer layer wraps the ciphertext in the same length,
 * body and trailing-byte shape. The two overloads differ only in taking the payload as
 * space-separated text converted by ByteUtils.getByte or as a raw byte array.
 */
package com.dralalin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 数据生成工具类
 */
public class OperationUtils {
    public static byte[] generate(String function, String mima) {
        ByteArrayOutputStream opst;
        opst = new ByteArrayOutputStream();
        // The length counts the space-separated tokens plus the single trailing getByteEffect
        // byte, so "01 02 03" gives 4.
        int totalLength = function.split(" ").length + 1;
        try {
            opst.write(ByteUtils.intToByte(totalLength, 2));
            opst.write(ByteUtils.getByte(function));
            opst.write(MessageDataUtil.getByteEffect(opst.toByteArray()));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        byte[] data025 = MessageDataUtil.append(opst.toByteArray());
        byte[] data025_1 = null;
        try {
            data025_1 = DESUtil.encrypt(data025, mima.getBytes());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        opst = new ByteArrayOutputStream();
        try {
            // The outer length is the ciphertext size plus the trailing byte, so a 16-byte
            // ciphertext gives 17.
            opst.write(ByteUtils.intToByte(data025_1.length + 1, 2));
            opst.write(data025_1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        opst.write(MessageDataUtil.getByteEffect(opst.toByteArray()));
        return opst.toByteArray();
    }

    public static byte[] generate(byte[] function, String mima) {
        ByteArrayOutputStream opst;
        opst = new ByteArrayOutputStream();
        // Same length rule as the text overload, with the array size as the count.
        int totalLength = function.length + 1;
        try {
            opst.write(ByteUtils.intToByte(totalLength, 2));
            opst.write(function);
            opst.write(MessageDataUtil.getByteEffect(opst.toByteArray()));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        byte[] data025 = MessageDataUtil.append(opst.toByteArray());
        byte[] data025_1 = null;
        try {
            data025_1 = DESUtil.encrypt(data025, mima.getBytes());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        opst = new ByteArrayOutputStream();
        try {
            opst.write(ByteUtils.intToByte(data025_1.length + 1, 2));
            opst.write(data025_1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        opst.write(MessageDataUtil.getByteEffect(opst.toByteArray()));

        return opst.toByteArray();
    }

}
