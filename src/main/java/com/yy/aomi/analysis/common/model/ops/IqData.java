package com.yy.aomi.analysis.common.model.ops;

/**
 * One network quality sample of an idc pair.
 */
public class IqData {

    /**
     * When the sample was taken, "yyyy-MM-dd HH:mm:ss".
     */
    private String time;

    /**
     * Average delay in milliseconds.
     */
    private long delay;

    /**
     * Lost packets, in percent.
     */
    private double loss;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public double getLoss() {
        return loss;
    }

    public void setLoss(double loss) {
        this.loss = loss;
    }

    @Override
    public String toString() {
        return "IqData{time='" + time + "', delay=" + delay + ", loss=" + loss + '}';
    }
}
