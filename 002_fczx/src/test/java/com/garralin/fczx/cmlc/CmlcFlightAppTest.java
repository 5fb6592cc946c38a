/*
 * Boots CmlcFlightApp with the cmlc profile and MockMvc, with its centre URL pointed at a server
 * started from StandInServer on a free port. The tests send requests through the app's
 * controllers, call CmlcRestService directly, and publish to RabbitMQ through the app's
 * RabbitTemplate. AbstractCmlcToFczxHandler is a Mockito mock, so messages taken from the queue
 * can be captured. The server is started when the class loads and closed after all tests.
 */
package com.garralin.fczx.cmlc;

import com.garralin.fczx.cmlc.constant.ClmcConst;
import com.garralin.fczx.cmlc.data.dto.GatewayCommand;
import com.garralin.fczx.cmlc.data.dto.flightTask.FlightTaskPrepareDTO;
import com.garralin.fczx.cmlc.data.dto.flightTask.FlightTaskUndoCmd;
import com.garralin.fczx.cmlc.data.dto.flightTask.ReturnSpecificHomeCmd;
import com.garralin.fczx.cmlc.data.dto.live.LiveStartPushCmd;
import com.garralin.fczx.cmlc.handler.AbstractCmlcToFczxHandler;
import com.garralin.fczx.cmlc.restful.CmlcRestService;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.ue.common.data.response.OpRes;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import standin.StandInServer;

import javax.annotation.Resource;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * CmlcFlightApp standalone against the China Mobile centre stand-in and the local RabbitMQ.
 */
@SpringBootTest(classes = CmlcFlightApp.class)
@ActiveProfiles("cmlc")
@AutoConfigureMockMvc
class CmlcFlightAppTest {

    /**
     * Started in the static initializer with server.port=0 so a free port is chosen. It must exist
     * before Spring calls standIn, which reads its port.
     */
    static final ConfigurableApplicationContext STAND_IN = StandInServer.start("server.port=0");

    @DynamicPropertySource
    static void standIn(DynamicPropertyRegistry registry) {
        // The supplier is read when the context starts and gives the app the server's /cmlc base
        // path as its centre URL.
        registry.add("com.garralin.fczx.cmlc.center-url", () -> "http://127.0.0.1:" + StandInServer.port(STAND_IN) + "/cmlc");
    }

    @AfterAll
    static void stop() {
        STAND_IN.close();
    }

    @Autowired
    MockMvc mvc;

    @Resource
    CmlcRestService restService;

    @Resource
    RabbitTemplate cmlcRabbitTemplate;

    /**
     * Replaces the context's handler, so messages consumed from the queue stop at the mock and can
     * be verified.
     */
    @MockBean
    AbstractCmlcToFczxHandler convertHandler;

    @Test
    void passThroughToCentre() throws Exception {
        // Sent through the app's controller; the assertions expect code 0 and the video_id echoed
        // back in result_data.
        mvc.perform(post("/api/clmc/v1/api/control/live/start_push").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"gateway_sn\":\"GW001\",\"video_id\":\"GW001/cam/0\",\"url\":\"rtmp://127.0.0.1/live/p\"}"))
                .andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.data.result_data.video_id").value("GW001/cam/0"));
    }

    @Test
    void scheduledFlightsAreMadeAndCancelled() {
        FlightTaskPrepareDTO task = task("GW001");
        // Task type 1 with two start times yields two flight ids, one for each entry of
        // taskSeconds.
        task.setTask_type(1);
        task.setTaskSeconds(Arrays.asList(1900000000L, 1900003600L));
        OpRes<List<String>> made = restService.makeFlight(task);
        assertTrue(made.isOpRes());
        assertEquals(2, made.getData().size());
        FlightTaskUndoCmd undo = new FlightTaskUndoCmd();
        undo.setGateway_sn("GW001");
        undo.setFlight_ids(made.getData());
        assertTrue(restService.cancelFlight(undo).isOpRes());
        // Cancelling the same ids a second time is expected to fail, and a task on gateway GW002
        // is expected to be refused.
        assertFalse(restService.cancelFlight(undo).isOpRes());
        assertFalse(restService.makeFlight(task("GW002")).isOpRes());
    }

    @Test
    void liveAndFlightControl() throws Exception {
        LiveStartPushCmd live = new LiveStartPushCmd();
        live.setGateway_sn("GW001");
        live.setVideo_id("GW001/ir/0");
        live.setUrl("rtmp://127.0.0.1/live/ir");
        assertTrue(restService.startLive(live).isOpRes());
        // startLive and then stopLive succeed; a second stopLive on the same stream fails.
        assertTrue(restService.stopLive(live).getData());
        assertFalse(restService.stopLive(live).isOpRes());

        // A task without task_type returns at least one id, and the first id is executed through
        // the controller.
        String flightId = restService.makeFlight(task("GW001")).getData().get(0);
        mvc.perform(post("/api/clmc/v1/api/control/task/execute").contentType(MediaType.APPLICATION_JSON)
                .content("{\"gateway_sn\":\"GW001\",\"flight_id\":\"" + flightId + "\"}")).andExpect(jsonPath("$.data.result_code").value(0));
        GatewayCommand command = new GatewayCommand();
        command.setGateway_sn("GW001");
        assertTrue(restService.flightPause(command).isOpRes());
        // A second pause fails; recovery, return home and cancelling the return then each succeed
        // in turn.
        assertFalse(restService.flightPause(command).isOpRes());
        assertTrue(restService.flightRecovery(command).isOpRes());
        ReturnSpecificHomeCmd home = new ReturnSpecificHomeCmd();
        home.setGateway_sn("GW001");
        home.setHome_dock_sn("GW001");
        assertTrue(restService.droneReturnHome(home).isOpRes());
        assertTrue(restService.cancelReturnHome(command).isOpRes());
    }

    @Test
    @SuppressWarnings("unchecked")
    void skyQueueMessagesReachTheHook() {
        // Published as a JSON string on ClmcConst.EXCHANGE with routing key sky.topic.queue.test.
        cmlcRabbitTemplate.convertAndSend(ClmcConst.EXCHANGE, "sky.topic.queue.test",
                "{\"method\":\"flighttask_progress\",\"gateway\":\"GW001\",\"tid\":\"t1\",\"data\":{\"progress\":50}}");
        ArgumentCaptor<DjiBaseMessage> message = ArgumentCaptor.forClass(DjiBaseMessage.class);
        // Consumption is asynchronous, so timeout waits up to 10 seconds for sendMessageToCloud to
        // receive the method name and the parsed message.
        verify(convertHandler, timeout(10000)).sendMessageToCloud(eq("flighttask_progress"), message.capture());
        assertEquals("GW001", message.getValue().getGateway());
    }

    /**
     * Builds a minimal task with a gateway, a wayline file URL and its md5; task_type stays unset.
     */
    private static FlightTaskPrepareDTO task(String gateway) {
        FlightTaskPrepareDTO task = new FlightTaskPrepareDTO();
        task.setGateway_sn(gateway);
        task.setFile_url("http://127.0.0.1:19000/wayline/w.kmz");
        task.setFile_md5("0cc175b9c0f1b6a831c399e269772661");
        return task;
    }
}
