/*
 * Sends flight task, live push and return-home commands through
 * CmlcBaseHandler.forwardClmcRequest, one ClmcRestApi value per command, and checks each answer at
 * two levels. A failed outer CmlcBaseResult reports its error_msg, and a failed inner
 * CommandResult reports its specific_error_msg. makeFlight expands one prepare request into one or
 * more prepareTask calls by task type and gathers the generated flight ids. If any call fails, it
 * undoes the ids already created with a single undoTask call.
 */
package com.garralin.fczx.cmlc.restful;

import cn.hutool.core.util.IdUtil;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;
import com.garralin.fczx.cmlc.data.dto.flightTask.ConditionalTaskCondition;
import com.garralin.fczx.cmlc.data.dto.flightTask.FlightTaskPrepareDTO;
import com.garralin.fczx.cmlc.data.dto.flightTask.FlightTaskUndoCmd;
import com.garralin.fczx.cmlc.data.dto.flightTask.ReturnSpecificHomeCmd;
import com.garralin.fczx.cmlc.data.dto.live.LiveStartPushCmd;
import com.garralin.fczx.cmlc.data.dto.live.LiveVideo;
import com.garralin.fczx.cmlc.data.dto.vo.CmlcBaseResult;
import com.garralin.fczx.cmlc.data.dto.vo.CommandResult;
import com.garralin.fczx.cmlc.enums.ClmcRestApi;
import com.garralin.fczx.cmlc.handler.CmlcBaseHandler;
import com.garralin.ue.common.data.response.OpRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CmlcRestService {

  private static final Logger log = LoggerFactory.getLogger(CmlcRestService.class);

  @Resource
  private CmlcBaseHandler cmlcBaseHandler;

  public OpRes<String> cancelFlight(FlightTaskUndoCmd flightTaskUndoCmd) {
    log.info("中移任务取消 {}", flightTaskUndoCmd);
    return getStrCmdOpRes(ClmcRestApi.undoTask, flightTaskUndoCmd);
  }

  public OpRes<List<String>> makeFlight(FlightTaskPrepareDTO flightTaskPrepareDTO) {
    log.info("中移任务模拟起飞 {}", flightTaskPrepareDTO);
    // The switch unboxes task_type, so a null value throws NullPointerException instead of
    // reaching the default branch.
    Integer task_type = flightTaskPrepareDTO.getTask_type();
    List<String> result = new ArrayList<>();
    switch (task_type) {
      case 0:
        // A fresh 32-character hex id is written into the DTO before sending, so the id sent
        // matches the id returned.
        flightTaskPrepareDTO.setFlight_id(IdUtil.simpleUUID()); // 普通任务
        OpRes<Object> objCmdOpRes = getObjCmdOpRes(ClmcRestApi.prepareTask, flightTaskPrepareDTO);
        if (objCmdOpRes.isOpRes()) {
          result.add(flightTaskPrepareDTO.getFlight_id());
          return new OpRes<>("", result, true);
        } else {
          return new OpRes<>(objCmdOpRes.getErrorDesc(), null, false);
        }
      case 1:
        List<Long> taskSeconds = flightTaskPrepareDTO.getTaskSeconds();
        // Each entry is a start time in seconds, sent as milliseconds: 1700000000 becomes
        // 1700000000000. The same DTO is overwritten on every pass, so its flight_id is read back
        // right after its own send. An empty list sends nothing and returns success with no ids.
        for (Long taskSecond : taskSeconds) {
          flightTaskPrepareDTO.setFlight_id(IdUtil.simpleUUID());
          flightTaskPrepareDTO.setExecute_time(taskSecond * 1000);
          OpRes<Object> res = getObjCmdOpRes(ClmcRestApi.prepareTask, flightTaskPrepareDTO);
          if (res.isOpRes()) {
            result.add(flightTaskPrepareDTO.getFlight_id());
          } else { // 失败部分回退
            // This undoes only the ids from earlier passes, because the failing one never entered
            // result. The prepare error is reported in both branches; if the undo also fails, its
            // error comes first, joined by a vertical bar.
            OpRes<Object> undoRes = cancelFlight(flightTaskPrepareDTO, result);
            if (undoRes.isOpRes()) {
              return new OpRes<>(res.getErrorDesc(), null, false);
            } else {
              return new OpRes<>(undoRes.getErrorDesc() + "|" + res.getErrorDesc(), null, false);
            }
          }
        }
        // On return, the caller's DTO still holds the last flight id and execute time written
        // above.
        return new OpRes<>("", result, true);
      case 2:
        List<List<Long>> taskPeriods = flightTaskPrepareDTO.getTaskPeriods();
        // Each period is [begin, end] in seconds, and only its first two elements are read, so a
        // shorter list throws IndexOutOfBoundsException. For example, [3600, 7200] gives a window
        // from 3600000 to 7200000 ms with the shared minimum battery capacity.
        for (List<Long> taskPeriod : taskPeriods) {
          flightTaskPrepareDTO.setFlight_id(IdUtil.simpleUUID());
          ConditionalTaskCondition condition = new ConditionalTaskCondition();
          condition.setBattery_capacity(flightTaskPrepareDTO.getMinBatteryCapacity());
          condition.setBegin_time(taskPeriod.get(0) * 1000);
          condition.setEnd_time(taskPeriod.get(1) * 1000);
          flightTaskPrepareDTO.setConditional_task_condition(condition);
          OpRes<Object> res = getObjCmdOpRes(ClmcRestApi.prepareTask, flightTaskPrepareDTO);
          if (res.isOpRes()) {
            result.add(flightTaskPrepareDTO.getFlight_id());
          } else { // 失败部分回退
            OpRes<Object> undoRes = cancelFlight(flightTaskPrepareDTO, result);
            if (undoRes.isOpRes()) {
              return new OpRes<>(res.getErrorDesc(), null, false);
            } else {
              return new OpRes<>(undoRes.getErrorDesc() + "|" + res.getErrorDesc(), null, false);
            }
          }
        }
        return new OpRes<>("", result, true);
      default:
        return new OpRes<>("未知任务类型 ： " + task_type, null, false);
    }
  }

  /**
   * Rollback for makeFlight. With no ids collected, it sends nothing and reports success.
   * Otherwise it sends one undo command that names every collected id for the DTO's gateway and
   * drone. The data field is always null, so callers use only the flag and error text.
   */
  private OpRes<Object> cancelFlight(FlightTaskPrepareDTO flightTaskPrepareDTO,
                                     List<String> result) {
    if (!result.isEmpty()) {
      FlightTaskUndoCmd flightTaskUndoCmd = new FlightTaskUndoCmd();
      flightTaskUndoCmd.setGateway_sn(flightTaskPrepareDTO.getGateway_sn());
      flightTaskUndoCmd.setDrone_sn(flightTaskPrepareDTO.getDrone_sn());
      flightTaskUndoCmd.setFlight_ids(result);
      // This resolves to the public overload, which logs the command and goes through
      // getStrCmdOpRes.
      OpRes<String> cancelFlightOpRes = cancelFlight(flightTaskUndoCmd);
      if (!cancelFlightOpRes.isOpRes()) {
        return new OpRes<>(cancelFlightOpRes.getErrorDesc(), null, false);
      }
    }
    return new OpRes<>("", null, true);
  }


  public OpRes<Object> startLive(LiveStartPushCmd cmd) {
    return getObjCmdOpRes(ClmcRestApi.startPush, cmd);
  }

  public OpRes<Boolean> stopLive(LiveVideo liveVideo) {
    return getBooleanCmdOpRes(ClmcRestApi.stopPush, liveVideo);
  }

  public OpRes<String> droneReturnHome(ReturnSpecificHomeCmd returnHomeCmd) {
    return getStrCmdOpRes(ClmcRestApi.return_home, returnHomeCmd);
  }

  public OpRes<String> cancelReturnHome(GatewayCommand gatewayCommand) {
    return getStrCmdOpRes(ClmcRestApi.cancel_return_home, gatewayCommand);
  }

  public OpRes<String> flightPause(GatewayCommand gatewayCommand) {
    return getStrCmdOpRes(ClmcRestApi.flight_pause, gatewayCommand);
  }

  public OpRes<String> flightRecovery(GatewayCommand gatewayCommand) {
    return getStrCmdOpRes(ClmcRestApi.flight_recovery, gatewayCommand);
  }

  /**
   * The three helpers below differ only in the data they put in the OpRes. Here it is true or
   * false by command outcome, and null when the outer call failed.
   */
  @NotNull
  private OpRes<Boolean> getBooleanCmdOpRes(ClmcRestApi restApi,
                                            GatewayCommand gatewayCommand) {
    CmlcBaseResult<CommandResult<Object>> cmlcBaseResult = cmlcBaseHandler.forwardClmcRequest(restApi,
        Collections.emptyMap(), gatewayCommand);
    if (!cmlcBaseResult.isSuccess()) {
      return new OpRes<>(cmlcBaseResult.getError_msg(), null, false);
    }
    CommandResult<Object> commandResult = cmlcBaseResult.getData();
    if (commandResult.isSuccess()) {
      return new OpRes<>("", true, true);
    } else {
      return new OpRes<>(commandResult.getSpecific_error_msg(), false, false);
    }
  }

  /**
   * Returns null data in every case, so callers rely only on the success flag and error text.
   */
  @NotNull
  private OpRes<String> getStrCmdOpRes(ClmcRestApi restApi, GatewayCommand gatewayCommand) {
    CmlcBaseResult<CommandResult<Object>> cmlcBaseResult = cmlcBaseHandler.forwardClmcRequest(restApi,
        Collections.emptyMap(), gatewayCommand);
    if (!cmlcBaseResult.isSuccess()) {
      return new OpRes<>(cmlcBaseResult.getError_msg(), null, false);
    }
    CommandResult<Object> commandResult = cmlcBaseResult.getData();
    if (commandResult.isSuccess()) {
      return new OpRes<>("", null, true);
    } else {
      return new OpRes<>(commandResult.getSpecific_error_msg(), null, false);
    }
  }

  @NotNull
  private OpRes<Object> getObjCmdOpRes(ClmcRestApi restApi, GatewayCommand gatewayCommand) {
    CmlcBaseResult<CommandResult<Object>> cmlcBaseResult = cmlcBaseHandler.forwardClmcRequest(restApi,
        Collections.emptyMap(), gatewayCommand);
    if (!cmlcBaseResult.isSuccess()) {
      return new OpRes<>(cmlcBaseResult.getError_msg(), null, false);
    }
    CommandResult<Object> commandResult = cmlcBaseResult.getData();
    if (commandResult.isSuccess()) {
      // The command's result_data is passed through unchanged, for example to startLive's caller.
      return new OpRes<>("", commandResult.getResult_data(), true);
    } else {
      return new OpRes<>(commandResult.getSpecific_error_msg(), null, false);
    }
  }
}
