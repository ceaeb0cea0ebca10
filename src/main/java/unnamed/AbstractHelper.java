package unnamed;

public abstract class AbstractHelper extends RuntimeChecks {
}
