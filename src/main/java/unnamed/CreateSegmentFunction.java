package unnamed;

public final class CreateSegmentFunction extends FunctionReference implements PairMapper {
    public static final CreateSegmentFunction createSegmentRef = new CreateSegmentFunction(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // unnamed.PairMapper
    public final Object combine(Object obj, Object obj2) {
        long jLongValue = ((Number) obj).longValue();
        SemaphoreSegment semaphoreSegment = (SemaphoreSegment) obj2;
        int i = SemaphoreSupport.INIT_GUARD;
        return new SemaphoreSegment(jLongValue, semaphoreSegment, 0);
    }
}
