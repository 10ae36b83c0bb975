/* Stand-in for the TelbeTix library class com.telbetix.interpreter.assignments.AssigmentExecutor. */
package com.telbetix.interpreter.assignments;

import com.telbetix.telbetix.connector.fun.FUN;

import java.util.LinkedHashMap;
import java.util.Map;

public class AssigmentExecutor {

    /**
     * Turns assignments such as "IDENTIFIER(1;3) InpType(EMPL_SEARCH)" into an ordered name to value map; a
     * value keeps the balanced parentheses it holds.
     */
    public static Map<String, String> compileAsNameValueMap(String assignments) {
        Map<String, String> map = new LinkedHashMap<>();
        int start = 0;
        while (!assignments.substring(start).trim().isEmpty()) {
            int open = assignments.indexOf('(', start);
            if (open < 0) {
                throw new IllegalArgumentException("No value in parentheses for " + assignments.substring(start).trim());
            }
            int end = open;
            for (int depth = 0; end == open || depth > 0; end++) {
                if (end == assignments.length()) {
                    throw new IllegalArgumentException("Unbalanced parentheses in " + assignments);
                }
                char c = assignments.charAt(end);
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            }
            map.put(assignments.substring(start, open).trim(), assignments.substring(open + 1, end - 1));
            start = end;
        }
        return map;
    }

    /** The value of the named parameter in the P() of the FUN, null when absent. */
    public static String getParamValue(FUN fun, String name) {
        return compileAsNameValueMap(fun.getParametro()).get(name);
    }
}
