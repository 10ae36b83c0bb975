/*
 * Drives each function of the service through ServiceRunner.call with a FUN string, as the runner
 * would, and checks the tables, input panel answers, feedback messages and organigram tree that
 * come back. The generic call helper lets each test assign the result straight to the type that
 * function is expected to return. The helpers column, messages and update turn results into plain
 * string lists, or after-fields into INPUT text, so that every assertion compares simple values.
 * Many checks compare whole lists, so they depend on the order of columns, rows, messages and
 * child nodes as well as on their contents.
 */
package com.telbetix.internalservices.seed;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.inject.Guice;
import com.telbetix.service.ServiceRunner;
import com.telbetix.telbetix.connector.fun.FUN;

import it.smea.loocup.connector.reader.TelbeTixMessage;
import it.smea.transformer.fbk.FBKData;
import it.smea.transformer.smeupobj.TelbetixObject;
import it.smea.transformer.smeupobj.input.InputField;
import it.smea.transformer.table.TelbetixTable;
import it.smea.transformer.table.form.InputPanelResponse;
import it.smea.transformer.tree.TelbetixTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Each job called by its FUN through the runner's dispatch, on a service that Guice creates and injects as the
 * runner does.
 */
class SampleServiceTest {

    private final SampleService service = Guice.createInjector().getInstance(SampleService.class);

    @SuppressWarnings("unchecked")
    private <T> T call(String fun) throws Exception {
        // The cast is unchecked and erased, so a result of another type fails with
        // ClassCastException where the caller stores it, not here.
        return (T) ServiceRunner.call(service, new FUN(fun));
    }

    /**
     * Collects the codice of the named cell from every row, in row order; a row without that
     * column gives null from get, so the call throws NullPointerException.
     */
    private static List<String> column(TelbetixTable table, String code) {
        return table.getRows().stream().map(row -> row.get(code).getCodice()).collect(Collectors.toList());
    }

    private static List<String> messages(List<TelbeTixMessage> messages) {
        return messages.stream().map(TelbeTixMessage::getMessage).collect(Collectors.toList());
    }

    /**
     * Wraps the after-fields in a single Request inside Requests; update("") gives one request
     * whose After holds no field.
     */
    private static String update(String after) {
        return "INPUT(<Requests><Request><After>" + after + "</After></Request></Requests>)";
    }

    @Test
    void employeesList() throws Exception {
        TelbetixTable table = call("F(EXB;JB_00_01;EMPL_LIST)");
        // Compared as a list, so this also checks column order and relies on getColumnsMap keeping
        // insertion order.
        assertEquals(asList("IDENTIFIER", "SURNAME", "DEPARTMENT", "OPERATION1", "OPERATION2"),
                new ArrayList<>(table.getColumnsMap().keySet()));
        assertEquals(asList("ROSSI", "BIANCHI", "NERI"), column(table, "SURNAME"));
        // Only the first row's two operation cells are checked, by their text rather than their
        // codice.
        assertEquals("Edit", table.getRows().get(0).get("OPERATION1").getTesto());
        assertEquals("Send gift", table.getRows().get(0).get("OPERATION2").getTesto());

        // A SURNAME parameter narrows the list to the matching rows; NERI leaves one row.
        TelbetixTable filtered = call("F(EXB;JB_00_01;EMPL_LIST) P(SURNAME(NERI))");
        assertEquals(singletonList("NERI"), column(filtered, "SURNAME"));
    }

    @Test
    void employeeDetail() throws Exception {
        // IDENTIFIER 2 selects BIANCHI of department MK.
        TelbetixTable table = call("F(EXB;JB_00_01;EMPL_DETAIL) P(IDENTIFIER(2))");
        assertEquals(singletonList("BIANCHI"), column(table, "SURNAME"));
        assertEquals(singletonList("MK"), column(table, "DEPARTMENT"));

        // A missing IDENTIFIER and one that matches no employee, such as 9, must both give one row
        // of empty strings rather than no row or an exception.
        for (String fun : asList("F(EXB;JB_00_01;EMPL_DETAIL)", "F(EXB;JB_00_01;EMPL_DETAIL) P(IDENTIFIER(9))")) {
            TelbetixTable blank = call(fun);
            assertEquals(singletonList(""), column(blank, "IDENTIFIER"));
            assertEquals(singletonList(""), column(blank, "SURNAME"));
        }
    }

    @Test
    void employeeSearch() throws Exception {
        TelbetixTable table = call("F(EXB;JB_00_01;EMPL_SEARCH)");
        // The search table has only the SURNAME column and one row whose SURNAME is empty.
        assertEquals(singletonList("SURNAME"), new ArrayList<>(table.getColumnsMap().keySet()));
        assertEquals(singletonList(""), column(table, "SURNAME"));
    }

    @Test
    void employeesInpSetup() throws Exception {
        InputPanelResponse detail = call("F(EXB;JB_00_01;*SETUP)");
        // Names are sorted before comparing, so only which fields are present matters, not the
        // order the setup lists them in.
        assertEquals(asList("DEPARTMENT", "SURNAME"),
                detail.getSetupResponse().getFields().keySet().stream().sorted().collect(Collectors.toList()));
        InputField department = detail.getSetupResponse().getComboFields().get("DEPARTMENT");
        // The combo values must come in the order IT, MK, MN.
        assertEquals(asList("IT", "MK", "MN"),
                department.getComboValues().stream().map(TelbetixObject::getCodice).collect(Collectors.toList()));

        // With InpType EMPL_SEARCH the setup gives the search panel: only SURNAME and an empty
        // combo map.
        InputPanelResponse search = call("F(EXB;JB_00_01;*SETUP) P(InpType(EMPL_SEARCH))");
        assertEquals(singletonList("SURNAME"), new ArrayList<>(search.getSetupResponse().getFields().keySet()));
        assertEquals(0, search.getSetupResponse().getComboFields().size());
    }

    @Test
    void employeesInpUpdate() throws Exception {
        // An accepted SURNAME comes back in the update response and adds exactly one panel
        // message.
        InputPanelResponse done = call("F(EXB;JB_00_01;*UPDATE) " + update("<Field Name=\"SURNAME\" Value=\"VERDI\"/>"));
        assertEquals("VERDI", done.getUpdateResponse().getFields().get(0).getValue());
        assertEquals(singletonList("Update done!"), messages(done.getMessages()));

        // WRONG is refused on the field itself, and the panel's message list is empty rather than
        // null.
        InputPanelResponse wrong = call("F(EXB;JB_00_01;*UPDATE) " + update("<Field Name=\"SURNAME\" Value=\"WRONG\"/>"));
        InputField surname = wrong.getUpdateResponse().getFields().get(0);
        assertEquals("Field value not accepted!", surname.getMessage().getMessage());
        assertEquals(0, wrong.getMessages().size());

        // A field named ID in the after-fields must produce a panel-level message.
        InputPanelResponse hacker = call("F(EXB;JB_00_01;*UPDATE) " + update("<Field Name=\"ID\" Value=\"1\"/>"));
        assertEquals(singletonList("Mr Hacker, go back to your basement!!"), messages(hacker.getMessages()));

        // An After with no fields must produce the nothing-to-update message.
        InputPanelResponse nothing = call("F(EXB;JB_00_01;*UPDATE) " + update(""));
        assertEquals(singletonList("There was nothing to update!"), messages(nothing.getMessages()));

        // INPUT that is not XML must end in a message; an exception would reach call and fail the
        // test.
        InputPanelResponse broken = call("F(EXB;JB_00_01;*UPDATE) INPUT(not xml)");
        assertEquals(singletonList("Something go wrong!!!"), messages(broken.getMessages()));

        // For the search panel the update sets update to Yes and leaves messages null, even with
        // no fields.
        InputPanelResponse search = call("F(EXB;JB_00_01;*UPDATE) P(InpType(EMPL_SEARCH)) " + update(""));
        assertEquals("Yes", search.getUpdate());
        assertNull(search.getMessages());
    }

    @Test
    void employeesInpExit() throws Exception {
        // Exit on both the default and the search panel returns a response whose setup, update and
        // messages are all null.
        for (String fun : asList("F(EXB;JB_00_01;*EXIT)", "F(EXB;JB_00_01;*EXIT) P(InpType(EMPL_SEARCH))")) {
            InputPanelResponse exit = call(fun);
            assertNull(exit.getSetupResponse());
            assertNull(exit.getUpdateResponse());
            assertNull(exit.getMessages());
        }
    }

    @Test
    void employeesFbk() throws Exception {
        // IDENTIFIER 1;3 names two employees, and the one message joins their surnames with a
        // comma in the order given.
        FBKData sent = call("F(EXB;JB_00_01;EMPL_GIFT) P(IDENTIFIER(1;3))");
        assertEquals(singletonList("Gift sent! ROSSI, NERI will be very happy!"), messages(sent.getMessages()));

        // No IDENTIFIER at all and identifiers that match nobody, such as 7 and 8, must give the
        // same error message.
        for (String fun : asList("F(EXB;JB_00_01;EMPL_GIFT)", "F(EXB;JB_00_01;EMPL_GIFT) P(IDENTIFIER(7;8))")) {
            FBKData missing = call(fun);
            assertEquals(singletonList("Missing or incorrect employee!"), messages(missing.getMessages()));
        }
    }

    @Test
    void employeesOrganigram() throws Exception {
        // The tree has one top node, NERI, with ROSSI then BIANCHI below it; each node's text is
        // read from its TelbetixObject user object.
        TelbetixTreeNode root = call("F(EXB;JB_00_01;EMPL_ORG)");
        assertEquals(1, root.getChildren().size());
        TelbetixTreeNode neri = root.getChildren().get(0);
        assertEquals("NERI", ((TelbetixObject) neri.getUserObject()).getTesto());
        assertEquals(asList("ROSSI", "BIANCHI"), neri.getChildren().stream()
                .map(node -> ((TelbetixObject) node.getUserObject()).getTesto()).collect(Collectors.toList()));
    }
}
