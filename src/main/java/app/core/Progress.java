/*
 * Mutable holder for a download's amount so far, its total and a status code, exposed both as
 * public fields and through getters and setters.
 */
package app.core;

/**
 * 下载任务的进度
 */
public class Progress {

    public int soFar;
    public int total;
    public int status;

    public Progress() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSoFar() {
        return soFar;
    }

    public void setSoFar(int soFar) {
        this.soFar = soFar;
    }
}
