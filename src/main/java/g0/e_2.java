package g0;

import s.h;

import u.v_2;

/**
 * Converts a decoded resource of one type into a resource of another type.
 */
public interface e_2 {

    /**
     * Converts the given resource.
     *
     * @param toTranscode The resource to convert.
     * @param options The request options.
     */
    v_2 a(v_2 toTranscode, h options);
}
