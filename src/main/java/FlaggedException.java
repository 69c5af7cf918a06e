/**
 * An unchecked exception type that carries a shared, mutable static flag, which starts false.
 */
public class FlaggedException extends RuntimeException {

    public static boolean flag = false;
}
