/*
 * Stand-in for the TelbeTix server, which is not to be had: it creates a @Service class with Guice, so that
 * its @Inject fields are filled, then answers the FUN lines read from standard input, one a line, with what
 * the @Function method of the FUN's function code returns, as JSON on standard output.
 */
package com.telbetix.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Guice;
import com.telbetix.telbetix.connector.fun.FUN;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceRunner {

    /** args[0]: the service class, such as com.telbetix.internalservices.seed.SampleService */
    public static void main(String[] args) throws Exception {
        Object service = Guice.createInjector().getInstance(Class.forName(args[0]));
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                try {
                    System.out.println(gson.toJson(call(service, new FUN(line))));
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    /** Invokes with the FUN the service's public method whose @Function value is the FUN's function code. */
    public static Object call(Object service, FUN fun) throws Exception {
        for (Method method : service.getClass().getMethods()) {
            Function function = method.getAnnotation(Function.class);
            if (function != null && function.value().equals(fun.getFunction())) {
                try {
                    return method.invoke(service, fun);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new IllegalArgumentException("No function " + fun.getFunction() + " in " + service.getClass().getName());
    }
}
