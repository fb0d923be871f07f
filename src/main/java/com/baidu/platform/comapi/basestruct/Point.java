/*
 * Stores one position as two doubles; the int getters and setters read and write the same fields.
 */
package com.baidu.platform.comapi.basestruct;

/**
 * A point in map (Mercator) coordinates: x grows east, y grows north. The int and double forms
 * read and write the same position.
 */
public class Point {
    private double x;
    private double y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public int getIntX() {
        // The cast truncates toward zero: 12.7 gives 12 and -12.7 gives -12.
        return (int) x;
    }

    public int getIntY() {
        return (int) y;
    }

    public double getDoubleX() {
        return x;
    }

    public double getDoubleY() {
        return y;
    }

    public void setIntX(int x) {
        this.x = x;
    }

    public void setIntY(int y) {
        this.y = y;
    }

    public void setDoubleX(double x) {
        this.x = x;
    }

    public void setDoubleY(double y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "Point(" + x + ", " + y + ")";
    }
}
