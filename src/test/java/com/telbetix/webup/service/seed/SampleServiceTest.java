/*
 * Runs each function of the service in this package through ServiceRunner.call with a FUN string
 * and checks what it returns, with three employees: VALDONI, FERRANTI and CASTELLI. The surnames
 * helper reduces a table to its SURNAME values in row order, so most checks compare one list. Here
 * update is a helper that performs the whole *UPDATE call, so employeesInpUpdate reads each
 * response directly. List comparisons check order as well as contents.
 */
package com.telbetix.webup.service.seed;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;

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
 * Each job called by its FUN through the runner's dispatch, on a service created as the runner creates it.
 */
class SampleServiceTest {

	private final SampleService service = Guice.createInjector().getInstance(SampleService.class);

	@SuppressWarnings("unchecked")
	private <T> T call(String fun) throws Exception {
		return (T) ServiceRunner.call(service, new FUN(fun));
	}

	/**
	 * Collects the SURNAME codice of every row in order; a row without SURNAME gives null from get
	 * and throws NullPointerException.
	 */
	private static List<String> surnames(TelbetixTable table) {
		return table.getRows().stream().map(row -> row.get("SURNAME").getCodice()).collect(Collectors.toList());
	}

	/**
	 * Wraps the after-fields in one Request and runs *UPDATE at once, returning the response
	 * rather than a FUN string.
	 */
	private InputPanelResponse update(String after) throws Exception {
		return call("F(EXB;JB_00_01;*UPDATE) INPUT(<Requests><Request><After>" + after + "</After></Request></Requests>)");
	}

	@Test
	void employeesList() throws Exception {
		TelbetixTable table = call("F(EXB;JB_00_01;EMPL_LIST)");
		// Compared as a list, so this relies on getColumnsMap keeping insertion order.
		assertEquals(asList("IDENTIFIER", "SURNAME", "DEPARTMENT"), new ArrayList<>(table.getColumnsMap().keySet()));
		assertEquals(asList("VALDONI", "FERRANTI", "CASTELLI"), surnames(table));
	}

	@Test
	void employeeDetail() throws Exception {
		assertEquals(singletonList("CASTELLI"), surnames(call("F(EXB;JB_00_01;EMPL_DETAIL) P(IDENTIFIER(3))")));
		// Without IDENTIFIER the detail is expected to give VALDONI, the first employee of the
		// list.
		assertEquals(singletonList("VALDONI"), surnames(call("F(EXB;JB_00_01;EMPL_DETAIL)")));
	}

	@Test
	void employeesInpSetup() throws Exception {
		InputPanelResponse setup = call("F(EXB;JB_00_01;*SETUP)");
		// Sorted before comparing, so only which fields are present matters.
		assertEquals(asList("DEPARTMENT", "SURNAME"),
				setup.getSetupResponse().getFields().keySet().stream().sorted().collect(Collectors.toList()));
		InputField department = setup.getSetupResponse().getComboFields().get("DEPARTMENT");
		assertEquals(asList("IT", "MK", "MN"),
				department.getComboValues().stream().map(TelbetixObject::getCodice).collect(Collectors.toList()));
	}

	@Test
	void employeesInpUpdate() throws Exception {
		// With ID 2 and an empty SURNAME, the surname of employee 2, FERRANTI, is expected in
		// place of the empty value.
		InputPanelResponse stored = update("<Field Name=\"ID\" Value=\"2\"/><Field Name=\"SURNAME\" Value=\"\"/>");
		assertEquals("FERRANTI", stored.getUpdateResponse().getFields().get(0).getValue());
		// Without ID the empty SURNAME comes back unchanged.
		InputPanelResponse noId = update("<Field Name=\"SURNAME\" Value=\"\"/>");
		assertEquals("", noId.getUpdateResponse().getFields().get(0).getValue());

		InputPanelResponse wrong = update("<Field Name=\"SURNAME\" Value=\"WRONG\"/>");
		// WRONG is refused on the field, and the panel's message list is empty rather than null.
		assertEquals("Field value not accepted!", wrong.getUpdateResponse().getFields().get(0).getMessage().getMessage());
		assertEquals(0, wrong.getMessages().size());

		InputPanelResponse done = update("<Field Name=\"SURNAME\" Value=\"VERDI\"/>");
		assertEquals("VERDI", done.getUpdateResponse().getFields().get(0).getValue());
		// Only the first panel message is checked, so further messages would not fail this test.
		assertEquals("Update done!", done.getMessages().get(0).getMessage());
	}

	@Test
	void employeesFbk() throws Exception {
		// The feedback function here is EMPL_FBK, called without parameters, and must answer with
		// exactly the one message Function executed!.
		FBKData data = call("F(EXB;JB_00_01;EMPL_FBK)");
		assertEquals(singletonList("Function executed!"),
				data.getMessages().stream().map(TelbeTixMessage::getMessage).collect(Collectors.toList()));
	}

	@Test
	void employeesOrganigram() throws Exception {
		TelbetixTreeNode root = call("F(EXB;JB_00_01;EMPL_ORG)");
		// Taken before the order check, so a root without children fails here with
		// IndexOutOfBoundsException rather than an assertion message.
		TelbetixTreeNode valdoni = root.getChildren().get(0);
		// Two top nodes, VALDONI then FERRANTI, with CASTELLI as the first child of VALDONI.
		assertEquals(asList("VALDONI", "FERRANTI"), root.getChildren().stream()
				.map(node -> ((TelbetixObject) node.getUserObject()).getTesto()).collect(Collectors.toList()));
		assertEquals("CASTELLI", ((TelbetixObject) valdoni.getChildren().get(0).getUserObject()).getTesto());
	}
}
