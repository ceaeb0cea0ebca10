package unnamed;

import java.io.IOException;

public final class StreamTask extends AbstractTask {
    public final int kind;
    public final Connection connection;
    public final int id;
    public final int errorCode;

    public StreamTask(String name, Connection connection, int id, int errorCode, int kind) {
        super(name, true);
        this.kind = kind;
        this.connection = connection;
        this.id = id;
        this.errorCode = errorCode;
    }

    // kind picks which of the three writes this task performs
    @Override
    public final long execute() {
        switch (this.kind) {
            case 0:
                {
                    try {
                        this.connection.writer.ping(this.id, this.errorCode, true);
                    } catch (IOException e) {
                        this.connection.fail(2, 2, e);
                    }
                    return -1L;
                }
            case 1:
                {
                    MathUtils.checkParameter("errorCode", this.errorCode);
                    synchronized (this.connection) {
                        this.connection.pushRequests.remove(this.id);
                    }
                    return -1L;
                }
            default:
                {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        MathUtils.checkParameter("statusCode", this.errorCode);
                        this.connection.writer.resetStream(this.id, this.errorCode);
                    } catch (IOException e) {
                        this.connection.fail(2, 2, e);
                    }
                    return -1L;
                }
        }
    }
}
