package com.telbetix.internalservices.seed;

import com.telbetix.interpreter.assignments.AssigmentExecutor;
import com.telbetix.service.Function;
import com.telbetix.service.FunctionDescription;
import com.telbetix.service.Service;
import com.telbetix.service.ServiceDescription;
import com.telbetix.telbetix.connector.fun.FUN;

import it.smea.transformer.fbk.FBKData;
import it.smea.transformer.table.TelbetixTable;
import it.smea.transformer.table.form.InputPanelResponse;
import it.smea.transformer.tree.TelbetixTreeNode;

import javax.inject.Inject;

/**
 * This class is a TelbeTix local server "service"; it's divided into sub-services to be mapped into different
 * server programs (here does not matter so much about that point & see the TELBETIX documents to detail the
 * topic)
 *
 */
@ServiceDescription("Sample of internal service (about a fake employees service)")
@Service(SampleService.SAMPLE_SERVICE)
public class SampleService {

    public static final String SAMPLE_SERVICE = "JB_00_01";

    /**
     * All functions below delegate to this one instance, so they share its in-memory storage.
     */
    @Inject
    EmployeeService sampleEmployeesManager;

    /*******************************************************************************************************
     *
     * Examples of methods that can be called by the server in order to extract the data of a list
     *
     *******************************************************************************************************/

    @Function("EMPL_LIST")
    @FunctionDescription("Employees list data")
    public TelbetixTable employeesList(FUN f) {
        return sampleEmployeesManager.list(f);
    }

    /**
     * EMPL_LIST, EMPL_DETAIL and EMPL_SEARCH return tables; the panel functions below are selected
     * by InpType instead.
     */
    @Function("EMPL_DETAIL")
    @FunctionDescription("Employee detail data")
    public TelbetixTable employeeDetail(FUN f) {
        return sampleEmployeesManager.detail(f);
    }

    @Function("EMPL_SEARCH")
    @FunctionDescription("Employees search fields")
    public TelbetixTable employeeSearch(FUN f) {
        return sampleEmployeesManager.search(f);
    }
    
    /*******************************************************************************************************
     *
     * It provides the "Detail" option for the list above from "OPERATION" cell options
     *
     *******************************************************************************************************/

    @Function("*SETUP")
    @FunctionDescription("Employees input panel setup")
    public InputPanelResponse employeesInpSetup(FUN f) {
        // Any InpType other than exactly "EMPL_SEARCH", including a missing one, selects the
        // detail panel.
        String inpType = AssigmentExecutor.getParamValue(f, "InpType");
        
        if (! "EMPL_SEARCH".equals(inpType)) {
            return sampleEmployeesManager.inpDetailSetup(f);
        }
        
        return sampleEmployeesManager.inpSearchSetup(f);
    }

    @Function("*UPDATE")
    @FunctionDescription("Employees input panel update")
    public InputPanelResponse employeesInpUpdate(FUN f) {
        String inpType = AssigmentExecutor.getParamValue(f, "InpType");
        // Must route the same way as setup, or a search panel would get detail updates.
        if (! "EMPL_SEARCH".equals(inpType)) {
            return sampleEmployeesManager.inpDetailUpdate(f);
        }
        
        return sampleEmployeesManager.inpSearchUpdate(f);
    }

    @Function("*EXIT")
    @FunctionDescription("Employees input panel exit")
    public InputPanelResponse employeesInpExit(FUN f) {
        String inpType = AssigmentExecutor.getParamValue(f, "InpType");
        // Same routing rule as setup and update; both exit methods return an empty response.
        if (! "EMPL_SEARCH".equals(inpType)) {
            return sampleEmployeesManager.inpDetailExit(f);
        }
        return sampleEmployeesManager.inpSearchExit(f);
    }

    /*******************************************************************************************************
     *
     * Examples of methods that can be called by the server in order to execute a simple operation
     *
     *******************************************************************************************************/

    @Function("EMPL_GIFT")
    @FunctionDescription("Employees simple exec function")
    public FBKData employeesFbk(FUN f) {
        // EMPL_GIFT takes one or more employee identifiers separated by ";" in IDENTIFIER.
        return sampleEmployeesManager.sendGift(f);
    }

    @Function("EMPL_ORG")
    @FunctionDescription("Employees organigram data")
    public TelbetixTreeNode employeesOrganigram(FUN f) {
        return sampleEmployeesManager.organigram(f);
    }
}
