/*
 * Publishes the operations of EmployeeService as functions of the annotated service "JB_00_01",
 * each under its own function code and description. Every method passes the received FUN to the
 * matching EmployeeService method and returns that result unchanged.
 */
package com.telbetix.webup.service.seed;

import com.telbetix.service.Function;
import com.telbetix.service.FunctionDescription;
import com.telbetix.service.Service;
import com.telbetix.service.ServiceDescription;
import com.telbetix.telbetix.connector.fun.FUN;

import it.smea.transformer.fbk.FBKData;
import it.smea.transformer.table.TelbetixTable;
import it.smea.transformer.table.form.InputPanelResponse;
import it.smea.transformer.tree.TelbetixTreeNode;

/**
 * This is one example of a valid web-service:
 * the class should have the following annotations:
 *   @ServiceDescription: the description of the service
 *   @Service: the code of the service
 *   @Function : the code of a given function
 *
 */

@ServiceDescription("Sample of internal service (about a fake employees service)")
@Service("JB_00_01")
public class SampleService {
	
	/**
	 * Created once per SampleService, so all six functions of an instance work on the same
	 * EmployeeService and its Storage.
	 */
	EmployeeService sampleEmployeesManager;
	
	public SampleService(){
		this.sampleEmployeesManager = new EmployeeService();
	}
	
	@Function("EMPL_LIST")
	@FunctionDescription("Employees list sample")
	public TelbetixTable employeesList(FUN f) {
		return sampleEmployeesManager.list(f);
	}
	
	@Function("EMPL_DETAIL")
	@FunctionDescription("Employee detail sample")
	public TelbetixTable employeeDetail(FUN f) {
		return sampleEmployeesManager.detail(f);
	}
	
	/**
	 * "*SETUP" and "*UPDATE" form the input-panel pair: the first declares the panel's fields and
	 * combo values, the second answers the client's edits to them.
	 */
	@Function("*SETUP")
	@FunctionDescription("Employees input panel setup")
	public InputPanelResponse employeesInpSetup(FUN f) {
		return sampleEmployeesManager.inpSetup(f);
	}
	
	@Function("*UPDATE")
	@FunctionDescription("Employees input panel update")
	public InputPanelResponse employeesInpUpdate(FUN f) {
		return sampleEmployeesManager.inpUpdate(f);
	}
	
	@Function("EMPL_FBK")
	@FunctionDescription("Employees simple function")
	public FBKData employeesFbk(FUN f) {
		return sampleEmployeesManager.fbk(f);
	}
	
	@Function("EMPL_ORG")
	@FunctionDescription("Employees organigram")
	public TelbetixTreeNode employeesOrganigram(FUN f) {
		return sampleEmployeesManager.organigram(f);
	}
	
}
