/*
 * Carries a single integer, persion, through plain accessors. The field has package access, so
 * classes in this package can also reach it directly.
 */
package com.work.site.even;

public class MessageEvent {

    int persion;

    public int getPersion() {
        return persion;
    }

    public void setPersion(int persion) {
        this.persion = persion;
    }
}
