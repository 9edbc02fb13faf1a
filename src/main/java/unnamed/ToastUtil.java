package unnamed;

public class ToastUtil extends ToastUtils {
}
