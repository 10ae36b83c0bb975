/* Stand-in for the TelbeTix library class com.telbetix.telbetix.connector.fun.FUN. */
package com.telbetix.telbetix.connector.fun;

import com.telbetix.interpreter.assignments.AssigmentExecutor;

import java.util.Map;

/** A call: F(component;service;function), then the optional P(parameters) and INPUT(text). */
public class FUN {

    private final String fun;

    private final String function;

    private final String parametro;

    private final String input;

    public FUN(String fun) {
        this.fun = fun.trim();
        Map<String, String> sections = AssigmentExecutor.compileAsNameValueMap(this.fun);
        String[] f = sections.getOrDefault("F", "").split(";", -1);
        this.function = f.length > 2 ? f[2] : "";
        this.parametro = sections.getOrDefault("P", "");
        this.input = sections.getOrDefault("INPUT", "");
    }

    public String getFunction() {
        return function;
    }

    public String getParametro() {
        return parametro;
    }

    public String getInput() {
        return input;
    }

    @Override
    public String toString() {
        return fun;
    }
}
