package com.example.chenxiang.mobilephonecleaning.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.chenxiang.mobilephonecleaning.phoneCleaning.LocalImage;

import java.util.Date;

/**
 * Perceptual hash (pHash) of a photo: the bitmap is downsampled to 32x32 grey values, their
 * discrete cosine transform is taken, and each of the 8x8 lowest frequencies gives one bit: 1
 * when it is above the mean of those frequencies (the DC term left out). The 64 bits are written
 * as 16 hex digits, so near-identical photos get equal or close hashes.
 */
public class ImageHelper {

    private static final int SIZE = 32;
    private static final int LOW = 8;

    public static LocalImage CreateLocalImage(Bitmap bitmap, String path, long size, String uri, Date date) {
        double[][] grey = new double[SIZE][SIZE];
        Bitmap small = Bitmap.createScaledBitmap(bitmap, SIZE, SIZE, true);
        int[] pixels = new int[SIZE * SIZE];
        small.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        if (small != bitmap) {
            small.recycle();
        }
        double sum = 0;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            double g = 0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p);
            grey[i / SIZE][i % SIZE] = g;
            sum += g;
        }
        int avgPixel = (int) Math.round(sum / pixels.length);
        return new LocalImage(path, uri, perceptualHash(grey), avgPixel, size, date);
    }

    private static String perceptualHash(double[][] grey) {
        double[][] cos = new double[LOW][SIZE];
        for (int u = 0; u < LOW; u++) {
            double c = u == 0 ? Math.sqrt(1.0 / SIZE) : Math.sqrt(2.0 / SIZE);
            for (int x = 0; x < SIZE; x++) {
                cos[u][x] = c * Math.cos((2 * x + 1) * u * Math.PI / (2 * SIZE));
            }
        }
        // Rows first, then columns: dct[u][v] = sum over y, x of cos[u][y] * grey[y][x] * cos[v][x].
        double[][] rows = new double[LOW][SIZE];
        for (int u = 0; u < LOW; u++) {
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    rows[u][x] += cos[u][y] * grey[y][x];
                }
            }
        }
        double[] dct = new double[LOW * LOW];
        double mean = 0;
        for (int u = 0; u < LOW; u++) {
            for (int v = 0; v < LOW; v++) {
                double d = 0;
                for (int x = 0; x < SIZE; x++) {
                    d += rows[u][x] * cos[v][x];
                }
                dct[u * LOW + v] = d;
                if (u + v > 0) {
                    mean += d / (LOW * LOW - 1);
                }
            }
        }
        StringBuilder hash = new StringBuilder();
        for (int i = 0; i < dct.length; i += 4) {
            int digit = 0;
            for (int b = 0; b < 4; b++) {
                digit = (digit << 1) | (dct[i + b] > mean ? 1 : 0);
            }
            hash.append(Character.forDigit(digit, 16));
        }
        return hash.toString();
    }

    /**
     * The number of bits in which two hex hashes differ, from 0 (equal) to 64.
     */
    public static int hammingDistance(String sourceHashCode, String hashCode) {
        int distance = 0;
        for (int i = 0; i < sourceHashCode.length(); i++) {
            distance += Integer.bitCount(Character.digit(sourceHashCode.charAt(i), 16) ^ Character.digit(hashCode.charAt(i), 16));
        }
        return distance;
    }
}
