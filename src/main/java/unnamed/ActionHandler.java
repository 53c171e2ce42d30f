package unnamed;

public final class ActionHandler implements je1 {
    public final td1 action;

    /**
     * The int argument is ignored.
     */
    public ActionHandler(td1 function0, int i) {
        this.action = function0;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        qe0 qe0Var = (qe0) obj;
        ((Integer) obj2).intValue();
        lk1.f(this.action, qe0Var, rs1.p(1));
        return rg4.a;
    }
}
