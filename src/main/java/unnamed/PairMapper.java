package unnamed;

public interface PairMapper extends Function {
    Object combine(Object first, Object second);
}
