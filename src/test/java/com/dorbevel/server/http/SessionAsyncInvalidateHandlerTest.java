/*
 * Tests SessionAsyncInvalidateHandler, which invalidates added sessions in runs launched on a
 * thread pool, with no more than the given maximum, here 2, running at once. During invalidate the
 * thread's context container is the session's application, and afterwards the previous container
 * is restored, even when invalidate throws. One test checks that runs failing at the same moment
 * are each counted as ended. The others drive runs by hand to check the launch count and the
 * context.
 */
package com.dorbevel.server.http;

import static org.junit.Assert.*;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SessionAsyncInvalidateHandlerTest {

  // records the thread's context container while it is invalidated
  static class Session extends DorbevelHttpSession {
    final CountDownLatch done;
    volatile ContextContainer seen;

    Session(CountDownLatch done) {
      // Each session gets its own application, so the seen container can be matched to its
      // session.
      super(new HttpApplication(null));
      this.done = done;
    }

    public void invalidate() {
      // Read before super.invalidate so it captures the context in force while the invalidation
      // runs.
      seen = ThreadState.getCurrentState().contextContainer;
      super.invalidate();
      done.countDown();
    }
  }

  @Test
  public void invalidatesSessionsOnThePool() throws Exception {
    CountDownLatch done = new CountDownLatch(3);
    // Three sessions with a maximum of two runs.
    SessionAsyncInvalidateHandler handler = new SessionAsyncInvalidateHandler(ApplicationServer.getInstance().getThreadPool(), 2);
    Session[] sessions = {new Session(done), new Session(done), new Session(done)};
    for (Session s : sessions)
      handler.addSession(s);
    assertTrue(done.await(10, TimeUnit.SECONDS));
    for (Session s : sessions) {
      assertTrue(s.isInvalid());
      assertSame(s.application, s.seen);
    }
  }

  @Test
  public void runsFailingTogetherLeaveTheCountRight() throws Exception {
    // A real pool does the work, while the wrapper counts launches and live runs.
    final ThreadPool threads = new ThreadPool();
    final AtomicInteger launched = new AtomicInteger();
    final AtomicInteger running = new AtomicInteger();
    ThreadPool pool = new ThreadPool() {
      public void launch(final Runnable r) {
        launched.incrementAndGet();
        running.incrementAndGet();
        threads.launch(() -> {
          try {
            r.run();
          } catch (IllegalStateException expected) {
          } finally {
            running.decrementAndGet();
          }
        });
      }
    };
    SessionAsyncInvalidateHandler handler = new SessionAsyncInvalidateHandler(pool, 2);
    final AtomicInteger arrived = new AtomicInteger();
    // two runs fail at the same moment, round after round; each round's two sessions launch two
    // runs again
    for (int round = 0; round < 1000; round++) {
      launched.set(0);
      arrived.set(0);
      for (int i = 0; i < 2; i++)
        handler.addSession(new DorbevelHttpSession(null) {
          public void invalidate() {
            arrived.incrementAndGet();
            // Each session waits until both have arrived, so both runs fail together, which needs
            // two runs alive at once.
            while (arrived.get() < 2)
              Thread.onSpinWait();
            throw new IllegalStateException();
          }
        });
      // Exactly two launches per round show that both failed runs from the previous round were
      // counted as ended.
      assertEquals("round " + round, 2, launched.get());
      // Waits for both runs to finish before the next round starts.
      while (running.get() > 0)
        Thread.yield();
    }
  }

  @Test
  public void launchesAtMostTheMaximumAndRestoresTheContext() {
    final List<Runnable> launched = new ArrayList<Runnable>();
    ThreadPool pool = new ThreadPool() {
      public void launch(Runnable r) {
        // Runs are only recorded, so the test runs them by hand and in a chosen order.
        launched.add(r);
      }
    };
    SessionAsyncInvalidateHandler handler = new SessionAsyncInvalidateHandler(pool, 2);
    CountDownLatch done = new CountDownLatch(4);
    Session[] sessions = {new Session(done), new Session(done), new Session(done)};
    for (Session s : sessions)
      handler.addSession(s);
    // Three sessions, but only two launches: the maximum.
    assertEquals(2, launched.size());

    ThreadState state = ThreadState.getCurrentState();
    ContextContainer before = state.contextContainer;
    ContextContainer previous = new ContextContainer();
    state.contextContainer = previous;
    try {
      // One run invalidates every queued session, so all three have seen their context after this
      // call.
      launched.get(0).run();
      for (Session s : sessions)
        assertSame(s.application, s.seen);
      // The container in place before the run is back.
      assertSame(previous, state.contextContainer);
      // The second run finds nothing left to invalidate and ends.
      launched.get(1).run();

      // both runs ended, so a new session launches again; a failing invalidate restores the
      // context and still ends its run
      handler.addSession(sessions[0]);
      assertEquals(3, launched.size());
      try {
        // sessions[0] was already invalidated, and invalidating it again throws.
        launched.get(2).run();
        fail();
      } catch (IllegalStateException expected) {
      }
      assertSame(previous, state.contextContainer);
      handler.addSession(new Session(done));
      handler.addSession(new Session(done));
      // Launches four and five show the failed run was still counted as ended.
      assertEquals(5, launched.size());
    } finally {
      // Restores the thread's real container for later tests on this thread.
      state.contextContainer = before;
    }
  }
}
